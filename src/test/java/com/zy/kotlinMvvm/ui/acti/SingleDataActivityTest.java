/*
 * Checks the record detail screen under two roles. An operator sees a cold-chain record with its
 * map track and markers, and handles its warning in two steps. A manager viewing a vaccine record
 * sees the vaccine fields but neither the equipment block nor the handle button. The warning steps
 * change record 1002, so it is reset after each test.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SingleDataActivityTest extends AppTestSupport {

    @After
    public void restoreRecords() {
        server.resetBusiness("1002");
    }

    /**
     * Signs in and saves the role before the screen starts, so the screen has the role from its
     * first load.
     */
    private static SingleDataActivity open(String role, String goodsId) throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
        SPUtils.put("USER_GRADE", role);
        return start(SingleDataActivity.class, new Intent(context(), SingleDataActivity.class).putExtra("goods_id", goodsId));
    }

    private static String text(SingleDataActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheTrackAndTheWarningIsHandledInTwoSteps() throws Exception {
        SingleDataActivity activity = open("operator", "1002");
        AMap map = ((MapView) activity.findViewById(R.id.mv_map)).getMap();
        // Waits for both the warning label and the two map markers, since they fill in separately.
        await(() -> text(activity, R.id.tv_close_start).equals("预警") && map.getMarkers().size() == 2);
        assertEquals("设备单位：京东冷链", text(activity, R.id.tv_equipment_company));
        assertEquals("设备类型：冷藏车", text(activity, R.id.tv_equipment_type));
        assertEquals("已绑定", text(activity, R.id.tv_equipment_state));
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        click(activity, R.id.tv_temperature_list);
        // The temperature list is opened with the record's device number.
        assertEquals("QR-TRUCK-0002", next(activity).getStringExtra("number"));

        click(activity, R.id.tv_goods_close);
        // The first press asks for confirmation and moves the record to handling, which the
        // two-line label then shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        await(() -> text(activity, R.id.tv_close_start).equals("正在\n处理"));
        click(activity, R.id.tv_goods_close);
        Dialog note = ShadowDialog.getLatestDialog();
        // Confirming with an empty note is refused, and the dialog stays open.
        note.findViewById(R.id.tv_warning_confirm).performClick();
        assertEquals("请填写处理信息！", toast());
        assertTrue(note.isShowing());
        ((TextView) note.findViewById(R.id.et_warning_content)).setText("冷机已修复");
        note.findViewById(R.id.tv_warning_confirm).performClick();
        // After the note is sent, the handle button is hidden.
        await(() -> activity.findViewById(R.id.tv_goods_close).getVisibility() == View.GONE);
    }

    @Test
    public void managersSeeAVaccineUnderItsOwnLabelsWithoutTheHandleButton() throws Exception {
        SingleDataActivity activity = open("manager", "1005");
        await(() -> activity.findViewById(R.id.ll_vaccines_layout).getVisibility() == View.VISIBLE);
        assertEquals("国家药品表识码86901234000015", text(activity, R.id.tv_vaccines_00));
        assertEquals("药品通用名称乙型肝炎疫苗", text(activity, R.id.tv_vaccines_01));
        assertEquals("接种程序：N/A", text(activity, R.id.tv_vaccines_12));
        assertEquals("企业名称北京生物制品研究所", text(activity, R.id.tv_vaccines_17));
        // For this record and role, both the equipment block and the handle button are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_equ_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_goods_close).getVisibility());
    }
}
