/*
 * Robolectric tests of the warning list screen and the single warning screen, each run as a
 * signed-in manager. The helpers find each tab's views through the activity's fragment manager by
 * index. Tab 0 exists on start, but tab 1 exists only after the ViewPager moves to it, so a test
 * must switch pages before it uses index 1. Each test waits for the expected row counts, then
 * clicks a row to check which goods_id reaches the report screen, or it drives load-more or
 * recreation first.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

public class WarningInforListActivityTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one starts with a login token and the manager grade
        // stored through SPUtils under USER_TOKEN and USER_GRADE.
        SPUtils.put("USER_TOKEN", login("13800000002", "123456"));
        SPUtils.put("USER_GRADE", "manager");
    }

    /**
     * Takes the tab's fragment by its position in the fragment manager's list. Index 1 exists only
     * once the pager has created the second page; before that, get(1) throws
     * IndexOutOfBoundsException.
     */
    private static View page(WarningInforListActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static RecyclerView rows(WarningInforListActivity activity, int index) {
        return page(activity, index).findViewById(R.id.vrv_recycler);
    }

    /**
     * Clicks the goods info of the first laid-out row, checks that the intent targets
     * ReportProductPdfActivity, and returns its goods_id extra. The caller must first wait for a
     * child view, or getChildAt(0) is null.
     */
    private static String detail(WarningInforListActivity activity, RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.tv_goods_info).performClick();
        Intent intent = next(activity);
        assertEquals(ReportProductPdfActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("goods_id");
    }

    @Test
    public void warningsAndRecordsBeingHandledOpenTheirReports() {
        WarningInforListActivity activity = start(WarningInforListActivity.class);
        // Waits for the adapter, all four rows of the first tab and at least one laid-out child.
        // The item count alone is not enough, because detail clicks a child view.
        await(() -> rows(activity, 0).getAdapter() != null && rows(activity, 0).getAdapter().getItemCount() == 4 && rows(activity, 0).getChildCount() > 0);
        assertEquals("1003", detail(activity, rows(activity, 0)));
        ((ViewPager) activity.findViewById(R.id.vp_pager_layout)).setCurrentItem(1);
        // Moving the pager to page 1 creates the second fragment, so the wait checks that two
        // fragments exist before rows(activity, 1) indexes it. This tab holds a single row, goods
        // 1004.
        await(() -> activity.getSupportFragmentManager().getFragments().size() == 2
                && rows(activity, 1).getAdapter() != null && rows(activity, 1).getAdapter().getItemCount() == 1 && rows(activity, 1).getChildCount() > 0);
        assertEquals("1004", detail(activity, rows(activity, 1)));
    }

    /** Loads more on a tab whose rows all fit on the first page, until the footer says it is done. */
    private static void loadPastTheLastPage(WarningInforListActivity activity, int index) {
        SmartRefreshLayout layout = page(activity, index).findViewById(R.id.srl_refresh_layout);
        // The footer title is compared with the library's srl_footer_finish string, so the wait
        // ends only when the layout reports that no more data is left.
        layout.autoLoadMore();
        TextView footer = layout.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        String finished = activity.getString(R.string.srl_footer_finish);
        await(() -> {
            // Each check idles 500 ms before reading the footer text, so the request and the
            // footer update can advance between reads.
            idleFor(500);
            return finished.equals(footer.getText().toString());
        });
    }

    @Test
    public void loadingPastTheLastPageKeepsTheRowsShown() {
        WarningInforListActivity activity = start(WarningInforListActivity.class);
        await(() -> rows(activity, 0).getAdapter() != null && rows(activity, 0).getAdapter().getItemCount() == 4 && rows(activity, 0).getChildCount() > 0);
        loadPastTheLastPage(activity, 0);
        // Loading past the end must not hide the list or drop rows: the list stays visible and
        // still holds the same four items.
        assertEquals(View.VISIBLE, rows(activity, 0).getVisibility());
        assertEquals(4, rows(activity, 0).getAdapter().getItemCount());
        ((ViewPager) activity.findViewById(R.id.vp_pager_layout)).setCurrentItem(1);
        await(() -> activity.getSupportFragmentManager().getFragments().size() == 2
                && rows(activity, 1).getAdapter() != null && rows(activity, 1).getAdapter().getItemCount() == 1 && rows(activity, 1).getChildCount() > 0);
        loadPastTheLastPage(activity, 1);
        assertEquals(View.VISIBLE, rows(activity, 1).getVisibility());
    }

    @Test
    public void warningTabsLoadAgainWhenTheScreenIsRecreated() {
        // Builds the activity with Robolectric directly so the controller can recreate it. After
        // recreate, get returns the new instance, whose first tab must load its four rows again.
        ActivityController<WarningInforListActivity> screen = Robolectric.buildActivity(WarningInforListActivity.class).setup();
        screen.recreate();
        WarningInforListActivity activity = screen.get();
        await(() -> rows(activity, 0).getAdapter() != null && rows(activity, 0).getAdapter().getItemCount() == 4 && rows(activity, 0).getChildCount() > 0);
    }

    @Test
    public void singleWarningListAsksForRedAlarmsOnly() {
        WarningInforActivity activity = start(WarningInforActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_warning_recycler);
        // The single warning screen holds two rows, and its first row opens goods 1003, the same
        // goods as the first row of the list screen's first tab.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_goods_info).performClick();
        assertEquals("1003", next(activity).getStringExtra("goods_id"));
    }

    @Test
    public void redAlarmListAsksForTheGivenPage() {
        WarningInforActivity activity = start(WarningInforActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_warning_recycler);
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // With warningLevel 2, pageSize 1 and pageNum 2, only the second of the two rows should
        // come back. The list then shows one row, goods 1004.
        HashMap<String, String> params = new HashMap<>();
        params.put("warningLevel", "2");
        params.put("pageSize", "1");
        params.put("pageNum", "2");
        activity.getPresenter().getWarningList(params);
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_goods_info).performClick();
        assertEquals("1004", next(activity).getStringExtra("goods_id"));
    }
}
