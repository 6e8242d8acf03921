/*
 * Robolectric tests of sending a reporting interval to trackers. The select screen offers one
 * device or all devices. The list screen pages through six devices and can be searched. The
 * release screen rejects intervals under 15 seconds and shows a success dialog, and reopening a
 * device shows its new interval. watchThePages swaps in an HTTP client that records each page
 * request's JSON body and can fail those requests. This lets tests check which page and keyword
 * were asked for, and that a failed page is asked for again.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;

public class InstructionsReleaseActivityTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
    }

    /** The pages the device list asks for; while offline is set, its requests fail on the network. */
    private final List<Map<?, ?>> asked = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the test thread sets it while the interceptor reads it on the HTTP thread.
     */
    private volatile boolean offline;

    private void watchThePages() {
        // Reconfigures RxHttpUtils with a new client whose interceptor sets the token header on
        // every request.
        RxHttpUtils.config(server.baseUrl(), new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request().newBuilder()
                    .header("Authorization", "Bearer " + SPUtils.get("USER_TOKEN", "")).build();
            if (request.url().encodedPath().endsWith("pageBusiness")) {
                Buffer body = new Buffer();
                // The body is written into a buffer and parsed as JSON; the original request still
                // goes on with its body.
                request.body().writeTo(body);
                asked.add(new Gson().fromJson(body.readUtf8(), Map.class));
                if (offline) {
                    // An IOException thrown from an interceptor fails the call as a network error,
                    // just as if the device were offline.
                    throw new IOException("offline");
                }
            }
            return chain.proceed(request);
        }).build());
    }

    private void loadMore(InstructionsListActivity list) {
        SmartRefreshLayout layout = list.findViewById(R.id.srl_refresh_layout);
        // Counts the requests already recorded, so the wait below can see a new one.
        int before = asked.size();
        layout.autoLoadMore();
        // Idles 500 ms per check until a new page request has been recorded and the layout has
        // returned to None, whether the load succeeded or failed.
        await(() -> {
            idleFor(500);
            return asked.size() > before && layout.getState() == RefreshState.None;
        });
    }

    private static String text(InstructionsReleaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static InstructionsReleaseActivity release(String id) {
        // Type "0" is the single-device mode, and the device code is left empty.
        Intent intent = new Intent(context(), InstructionsReleaseActivity.class)
                .putExtra("id", id).putExtra("deviceCode", "").putExtra("type", "0");
        return start(InstructionsReleaseActivity.class, intent);
    }

    private static void submit(InstructionsReleaseActivity activity, String seconds) {
        type(activity, R.id.et_setting_time, seconds);
        click(activity, R.id.bt_modify_time);
    }

    private static void awaitSent() {
        // The success dialog is recognised by its tv_text_ok view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_ok) != null);
    }

    @Test
    public void oneDeviceFromTheListGetsANewInterval() {
        InstructionsSelectActivity select = start(InstructionsSelectActivity.class);
        click(select, R.id.information_release_one);
        InstructionsListActivity list = start(InstructionsListActivity.class, next(select));
        RecyclerView rows = list.findViewById(R.id.rv_search_list);
        // The list's first page holds six devices, and the first row must be laid out before it is
        // tapped.
        await(() -> rows.getAdapter().getItemCount() == 6 && rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.ll_item_layout).performClick();
        Intent chosen = next(list);
        assertEquals("7218011100000000000000000000000000000000000000000001", chosen.getStringExtra("deviceCode"));
        InstructionsReleaseActivity activity = start(InstructionsReleaseActivity.class, chosen);
        await(() -> text(activity, R.id.tv_in_01).equals("7218011100000000000000000000000000000000000000000001"));
        assertEquals("北京市朝阳区光华路1号", text(activity, R.id.tv_in_02));
        assertEquals("3.9", text(activity, R.id.tv_in_03));
        assertEquals("27", text(activity, R.id.tv_in_04));
        submit(activity, "10");
        // 10 seconds is below the 15-second minimum and is refused with a toast.
        assertEquals("不得小于15秒", toast());
        submit(activity, "30");
        awaitSent();
        // Reopening the release screen for device 1001 shows the interval just sent.
        InstructionsReleaseActivity again = release("1001");
        await(() -> text(again, R.id.tv_in_05).equals("30"));
    }

    @Test
    public void allDevicesGetTheIntervalAtOnce() {
        InstructionsSelectActivity select = start(InstructionsSelectActivity.class);
        click(select, R.id.information_release_multiple);
        Intent all = next(select);
        // The all-devices choice opens the release screen with type "1".
        assertEquals("1", all.getStringExtra("type"));
        submit(start(InstructionsReleaseActivity.class, all), "45");
        awaitSent();
        InstructionsReleaseActivity first = release("1002");
        InstructionsReleaseActivity last = release("1005");
        // Two devices, opened separately, both show the interval sent once to all.
        await(() -> text(first, R.id.tv_in_05).equals("45") && text(last, R.id.tv_in_05).equals("45"));
    }

    @Test
    public void searchNeedsAKeywordAndNarrowsTheDevices() {
        InstructionsListActivity list = start(InstructionsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_search_list);
        await(() -> rows.getAdapter().getItemCount() == 6);
        // Pressing Enter with an empty box shows a toast instead of searching.
        list.findViewById(R.id.et_search_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入需要搜索的内容", toast());
        type(list, R.id.et_search_search, "孙护士");
        click(list, R.id.tv_report_gosearch);
        // The keyword narrows the list to a single row, which must also be the only laid-out
        // child.
        await(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("QR-BAG-0004", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_instructions_id)).getText().toString());
    }

    @Test
    public void aSearchAfterLoadingMoreReplacesTheRowsAndLoadsMoreOfItsOwn() {
        watchThePages();
        InstructionsListActivity list = start(InstructionsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_search_list);
        await(() -> rows.getAdapter().getItemCount() == 6);
        // Loads the unfiltered list's second page first, so the search below starts after more
        // rows were loaded.
        loadMore(list);
        type(list, R.id.et_search_search, "孙护士");
        click(list, R.id.tv_report_gosearch);
        // Waits for the search results to replace the six rows.
        await(() -> rows.getAdapter().getItemCount() != 6);
        assertEquals(1, rows.getAdapter().getItemCount());
        loadMore(list);
        assertEquals("孙护士", asked.get(asked.size() - 1).get("keyword"));
        // Loading more after the search asks for page 2 with the keyword, so the search restarted
        // the page count instead of going on from the earlier one.
        assertEquals("2", asked.get(asked.size() - 1).get("pageNum"));
    }

    @Test
    public void aPageThatFailedOnTheNetworkIsAskedForAgain() {
        watchThePages();
        InstructionsListActivity list = start(InstructionsListActivity.class);
        await(() -> ((RecyclerView) list.findViewById(R.id.rv_search_list)).getAdapter().getItemCount() == 6);
        // Only this load-more fails on the network; the flag is cleared before the next one.
        offline = true;
        loadMore(list);
        offline = false;
        loadMore(list);
        // Request 0 is the first load, request 1 is the failed page 2, and request 2 asks for page
        // 2 again, so a failure does not advance the page number.
        assertEquals("2", asked.get(1).get("pageNum"));
        assertEquals("2", asked.get(2).get("pageNum"));
    }
}
