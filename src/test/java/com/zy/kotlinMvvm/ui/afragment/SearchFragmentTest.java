/*
 * Robolectric tests of the search tab of MainActivity and of LabelBindingPresenter on its own.
 * searchTabAs signs in with a phone and a role, starts MainActivity and selects tab 1. The tab
 * tests wait for the seven listed records, type a query, press search, and check the toast, the
 * rows and the goods_id the report screen receives. Manager and operator rows open their detail
 * from different views, so detailOfFirstRow takes the id of the view to click.
 */
package com.zy.kotlinMvvm.ui.afragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.BaseDataBean;
import com.zy.kotlinMvvm.bean.GoodlsListBean;
import com.zy.kotlinMvvm.helper.SPUtils;
import com.zy.kotlinMvvm.ui.acti.MainActivity;
import com.zy.kotlinMvvm.ui.acti.ReportProductPdfActivity;
import com.zy.kotlinMvvm.ui.contract.LabelBindingContract;
import com.zy.kotlinMvvm.ui.presenter.LabelBindingPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class SearchFragmentTest extends AppTestSupport {

    private MainActivity searchTabAs(String phone, String role) throws Exception {
        SPUtils.put("USER_TOKEN", login(phone, "123456"));
        SPUtils.put("USER_GRADE", role);
        MainActivity activity = start(MainActivity.class);
        activity.selectTab(1);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.rv_search_list);
    }

    private static void awaitRows(MainActivity activity, int rows) {
        // Both the item count and a laid-out child are required, because callers read or click
        // getChildAt(0) right after the wait.
        await(() -> list(activity).getAdapter().getItemCount() == rows && list(activity).getChildCount() > 0);
    }

    private static String detailOfFirstRow(MainActivity activity, int clickable) {
        list(activity).getChildAt(0).findViewById(clickable).performClick();
        Intent intent = next(activity);
        assertEquals(ReportProductPdfActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("goods_id");
    }

    @Test
    public void searchTabListsAndSearchesByPersonAddressOrUnit() throws Exception {
        MainActivity activity = searchTabAs("13800000002", "manager");
        awaitRows(activity, 7);
        type(activity, R.id.et_search_search, "朝阳");
        click(activity, R.id.tv_report_gosearch);
        // The query matches one record, which the toast reports, and that row's bt_info button
        // opens goods 1001.
        awaitToast("为您搜索到1条数据");
        awaitRows(activity, 1);
        assertEquals("1001", detailOfFirstRow(activity, R.id.bt_info));
    }

    @Test
    public void anEmptyResultShowsTheTipAndRefreshListsAgain() throws Exception {
        MainActivity activity = searchTabAs("13800000002", "manager");
        awaitRows(activity, 7);
        type(activity, R.id.et_search_search, "无此记录");
        click(activity, R.id.tv_report_gosearch);
        awaitToast("为您搜索到0条数据");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_tips).getVisibility());
        ((SearchFragment) activity.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> activity.findViewById(R.id.rv_search_list).getVisibility() == View.VISIBLE);
        awaitRows(activity, 7);
        assertFalse(loading.isShowing());
    }

    @Test
    public void operatorRowsShowTheirNumberAndName() throws Exception {
        MainActivity activity = searchTabAs("13800000001", "operator");
        awaitRows(activity, 7);
        View row = list(activity).getChildAt(0);
        assertEquals("1001", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("朝阳区第一医院", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void labelBindingPresenterAsksForTheGoodsOfItsMap() throws Exception {
        // The presenter is used without an activity, so only the token is stored and no grade is
        // set.
        SPUtils.put("USER_TOKEN", login("13800000002", "123456"));
        // A one-element array lets the anonymous view pass the answer out, since a captured local
        // must be effectively final. An error is wrapped as a BaseDataBean with code 500, so the
        // wait also ends on failure, and the cast below then fails.
        BaseDataBean[] answer = new BaseDataBean[1];
        LabelBindingPresenter presenter = new LabelBindingPresenter();
        presenter.attach(new LabelBindingContract.View() {
            @Override public void getGoodlsListSuccess(BaseDataBean data) { answer[0] = data; }
            @Override public void getGoodlsListError(String msg) { answer[0] = new BaseDataBean(500, msg); }
            @Override public void onLoading() { }
            @Override public void onComplete() { }
            @Override public void onError() { }
            @Override public void onEmpty() { }
        });
        // The view is attached before start, and the request is made only after start.
        presenter.start();
        // The address filter 朝阳 must give a total of 1, with goods 1001 first, which is the same
        // record the search tab finds.
        presenter.getGoodsList(Map.of("address", "朝阳"));
        await(() -> answer[0] != null);
        assertEquals("1001", ((GoodlsListBean) answer[0]).getRows().get(0).getId());
        assertEquals(1, ((GoodlsListBean) answer[0]).getTotal());
    }

    @Test
    public void operatorSearchesByCodeOrProductName() throws Exception {
        MainActivity activity = searchTabAs("13800000001", "operator");
        awaitRows(activity, 7);
        // An operator can search by code: HD1003 leaves one row, whose number layout opens goods
        // 1003.
        type(activity, R.id.et_search_search, "HD1003");
        click(activity, R.id.tv_report_gosearch);
        awaitRows(activity, 1);
        assertEquals("1003", detailOfFirstRow(activity, R.id.ll_goos_number_layout));
    }
}
