package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Before;
import org.junit.Test;

public class WarningInforListActivityTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000002", "123456"));
        SPUtils.put("USER_GRADE", "manager");
    }

    private static View page(WarningInforListActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static RecyclerView rows(WarningInforListActivity activity, int index) {
        return page(activity, index).findViewById(R.id.vrv_recycler);
    }

    private static String detail(WarningInforListActivity activity, RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.tv_goods_info).performClick();
        Intent intent = next(activity);
        assertEquals(ReportProductPdfActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("goods_id");
    }

    @Test
    public void warningsAndRecordsBeingHandledOpenTheirReports() {
        WarningInforListActivity activity = start(WarningInforListActivity.class);
        await(() -> rows(activity, 0).getAdapter() != null && rows(activity, 0).getAdapter().getItemCount() == 4 && rows(activity, 0).getChildCount() > 0);
        assertEquals("1003", detail(activity, rows(activity, 0)));
        ((ViewPager) activity.findViewById(R.id.vp_pager_layout)).setCurrentItem(1);
        await(() -> activity.getSupportFragmentManager().getFragments().size() == 2
                && rows(activity, 1).getAdapter() != null && rows(activity, 1).getAdapter().getItemCount() == 1 && rows(activity, 1).getChildCount() > 0);
        assertEquals("1004", detail(activity, rows(activity, 1)));
    }

    @Test
    public void loadingPastTheLastPageShowsTheEmptyPage() {
        WarningInforListActivity activity = start(WarningInforListActivity.class);
        await(() -> rows(activity, 0).getAdapter() != null && rows(activity, 0).getAdapter().getItemCount() == 4 && rows(activity, 0).getChildCount() > 0);
        ((SmartRefreshLayout) page(activity, 0).findViewById(R.id.srl_refresh_layout)).autoLoadMore();
        await(() -> {
            idleFor(500);
            return page(activity, 0).findViewById(R.id.ll_recycle_layout).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void singleWarningListAsksForRedAlarmsOnly() {
        WarningInforActivity activity = start(WarningInforActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_warning_recycler);
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_goods_info).performClick();
        assertEquals("1003", next(activity).getStringExtra("goods_id"));
    }
}
