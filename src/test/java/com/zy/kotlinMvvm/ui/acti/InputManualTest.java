/*
 * Robolectric tests of binding a goods record to a tracker through InputManual. coolBag creates
 * the goods record over HTTP, the way the device form does. bind searches for an IMEI, taps the
 * single match, checks that the confirm dialog names that IMEI, and confirms. A successful bind
 * closes the screen and writes bindStatus and deviceCode into the record. A tracker already bound
 * to other goods is refused, and an unknown IMEI shows the empty-result text. Records registered
 * by each test are dropped afterwards.
 */
package com.zy.kotlinMvvm.ui.acti;

import static com.zy.kotlinMvvm.ui.acti.EquipmentModifyActivityTest.get;
import static com.zy.kotlinMvvm.ui.acti.EquipmentModifyActivityTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InputManualTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
        SPUtils.put("USER_GRADE", "operator");
    }

    @After
    public void forgetRegisteredRecords() {
        server.forgetRegistered();
    }

    /** Asks the server as the app's screens do; returns the answer's data. */
    private static Object post(String pathAndQuery) throws IOException {
        // Parameters travel in the query string with an empty POST body, and the stored token is
        // sent as a Bearer header.
        Request request = new Request.Builder().url(server.baseUrl() + pathAndQuery)
                .header("Authorization", "Bearer " + SPUtils.get("USER_TOKEN", ""))
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Only the answer's "data" field is returned; the caller casts it to the type it
            // expects.
            return new Gson().fromJson(response.body().string(), Map.class).get("data");
        }
    }

    /** A cool bag registered behind a chip, as the device form does: its record's id. */
    private static String coolBag(String chip) throws IOException {
        // The returned data is the new record's id, which the tests pass on as the goods id.
        return (String) post("scanner/insertChipInfo?deviceCategory=2&person=吴护士&companyName=朝阳区第二医院&address=北京&chipNumber=" + chip);
    }

    private static InputManual manualInput(String goodsId) {
        // The "id" extra names the goods record that the chosen tracker will be bound to.
        return start(InputManual.class, new Intent(context(), InputManual.class).putExtra("id", goodsId));
    }

    /** Searches for the IMEI and confirms the only tracker found. */
    private static void bind(InputManual activity, String imei) {
        type(activity, R.id.et_search_search, imei);
        click(activity, R.id.tv_report_gosearch);
        RecyclerView list = activity.findViewById(R.id.rv_manual_list);
        // The search must find exactly one tracker, and its row must be laid out before it is
        // tapped.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_device).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog must name the same IMEI that was searched for.
        assertEquals(imei, ((TextView) confirm.findViewById(R.id.tv_device_itme)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    @Test
    public void bindsTheGoodsToTheTrackerFoundByImei() throws Exception {
        String goods = coolBag("04C0FFEE000201");
        InputManual activity = manualInput(goods);
        bind(activity, "861234567890456");
        // The screen finishing is the sign that the bind succeeded.
        await(activity::isFinishing);
        Map<String, Object> record = record(goods);
        // The record's numbers compare as doubles, so bindStatus 1 reads back as 1.0.
        assertEquals(1.0, record.get("bindStatus"));
        assertEquals("861234567890456", record.get("deviceCode"));
        // now monitored: the home screen's rolling list has it
        assertTrue(new String(get(server.baseUrl() + "vvm/bussiness/list1"), "UTF-8").contains("\"id\":\"" + goods + "\""));
    }

    @Test
    public void aTrackerOfOtherGoodsIsRefusedAndAnUnknownImeiFindsNothing() throws Exception {
        // This tracker is first bound to another bag directly on the server, so binding it from
        // the screen below must be refused.
        post("evvm2/goods_device?imei=861234567890123&goodsId=" + coolBag("04C0FFEE000202"));
        InputManual activity = manualInput(coolBag("04C0FFEE000203"));
        bind(activity, "861234567890123");
        awaitToast("该设备已绑定其他货品");
        // On refusal the screen stays open.
        assertFalse(activity.isFinishing());
        // "99999" matches no tracker, so the list is hidden and the empty text is shown.
        type(activity, R.id.et_search_search, "99999");
        click(activity, R.id.tv_report_gosearch);
        await(() -> activity.findViewById(R.id.tv_text_manual).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rv_manual_list).getVisibility());
    }
}
