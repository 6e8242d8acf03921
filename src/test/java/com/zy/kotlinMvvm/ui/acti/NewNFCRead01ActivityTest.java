package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;

import com.zy.kotlinMvvm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class NewNFCRead01ActivityTest extends LabelTestSupport {

    @Before
    public void phoneReady() {
        nfcAndGpsOn();
        gpsFix();
    }

    @After
    public void putLabelsBack() throws Exception {
        restore("1003", NFC_1003, 1);
        restore("1006", "QR-OTHER-0006", 2);
        server.forgetRegistered();
    }

    /** An active label: its text record holds a header, the 52-character label code and its readings. */
    private static NfcTag activeTag(String code) throws Exception {
        // Every active tag here has the same UID, so the screen can tell them apart only by their
        // text.
        return new NfcTag(uid("04C0FFEE0001"), "AT0001" + code + ";5.1;5.3;5.2");
    }

    private static ActivityController<NewNFCRead01Activity> openActive(String id, String type) {
        return open(NewNFCRead01Activity.class, new Intent(context(), NewNFCRead01Activity.class)
                .putExtra("new_equipment_id", id).putExtra("type", type));
    }

    @Test
    public void checkingAnActiveTagGoesOnOrStopsTheLabel() throws Exception {
        ActivityController<NewNFCRead01Activity> screen = openActive("0", "0");
        activeTag(FREE_NFC).touch(screen);
        await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        // In check mode, a free label goes on to the second read screen with type 3.
        assertEquals("3", opened(screen.get(), NewNFCRead02Activity.class).getStringExtra("type"));

        NfcTag inUse = activeTag(NFC_1003);
        inUse.touch(screen);
        // A label in use opens a dialog, and its first entry opens the report of record 1003,
        // which holds that label.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.tv_content_01);
        assertEquals("1003", opened(screen.get(), ReportProductPdfActivity.class).getStringExtra("goods_id"));

        inUse.touch(screen);
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.tv_content_03);
        awaitToast("标签停止成功");
        assertEquals(List.of("st"), inUse.written);
        assertTrue(free(NFC_1003, 1));
    }

    @Test
    public void tagsOfTheWrongKindAreRefused() throws Exception {
        ActivityController<NewNFCRead01Activity> screen = openActive("0", "0");
        // another maker's active label
        new NfcTag(uid("04C0FFEE0002"), "AT0001" + "63180222" + "0".repeat(43) + "1").touch(screen);
        // A full-length code with a different start is refused as the wrong kind of label.
        assertEquals("请换一个有源标签", toast());
        // A code cut to eight characters, with no readings, cannot be read.
        new NfcTag(uid("04C0FFEE0003"), "AT0001" + "72180111").touch(screen);
        assertEquals("NFC读取失败", toast());
        // a passive tag carries no text record
        new NfcTag(uid("04A1B2C3D4E5F6"), null).touch(screen);
        assertEquals("NFC信息读取错误！", toast());
        // Idles a little before the last check, so a screen started late would still be caught.
        idleFor(100);
        assertNull(next(screen.get()));
    }

    @Test
    public void bindingAnActiveTagToADeviceStartsTheLabelAndMarksTheTag() throws Exception {
        // The selector for record 1006 opens this screen in bind mode, with type 1.
        SelectorLabelActivity selector = start(SelectorLabelActivity.class,
                new Intent(context(), SelectorLabelActivity.class).putExtra("new_equipment_id", "1006"));
        click(selector, R.id.ll_nfc_02);
        Intent bindMode = opened(selector, NewNFCRead01Activity.class);
        assertEquals("1", bindMode.getStringExtra("type"));
        ActivityController<NewNFCRead01Activity> screen = open(NewNFCRead01Activity.class, bindMode);

        NfcTag bound = activeTag(NFC_1001);
        // NFC_1001 is already bound in the seed, so binding it is refused and nothing is written
        // to that tag.
        bound.touch(screen);
        awaitToast("当前检测设备已经绑定，请换个标签！");

        NfcTag free = activeTag(FREE_NFC);
        free.touch(screen);
        await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent started = opened(screen.get(), LabelStartActivity.class);
        assertEquals("1006", started.getStringExtra("new_equipment_id"));
        assertEquals(List.of("at"), free.written);
        assertTrue(bound.written.isEmpty());
        assertFalse(free(FREE_NFC, 1));

        // the label runs: its record's report, the scan and bind screens closed
        LabelStartActivity labelStart = start(LabelStartActivity.class, started);
        click(labelStart, R.id.bt_label_start_content_see);
        assertEquals("1006", opened(labelStart, ReportProductPdfActivity.class).getStringExtra("goods_id"));
        assertTrue(screen.get().isFinishing());
        assertTrue(selector.isFinishing());
    }

    @Test
    public void withoutAnyFixTheRecordsAddressPlacesTheLabel() throws Exception {
        // With the fix cleared, the screen has only the record's address to go on; insertChipInfo
        // creates a record at 39.9,116.4 and returns its id.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        String id = (String) call("POST", "scanner/insertChipInfo?deviceCategory=2&address=39.9,116.4&chipNumber=04C0FFEE0A01").get("data");
        ActivityController<NewNFCRead01Activity> screen = openActive(id, "1");
        // the record's address has been looked up
        await(() -> !ShadowLog.getLogsForTag("地理位置解析结果：").isEmpty());
        activeTag(FREE_NFC).touch(screen);
        await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals(id, opened(screen.get(), LabelStartActivity.class).getStringExtra("new_equipment_id"));
    }

    @Test
    public void leavingTheScreenStopsItsLocationUpdates() throws Exception {
        ActivityController<NewNFCRead01Activity> screen = openActive("0", "0");
        // getLocation_a holds the latitude from gpsFix, 39.9.
        assertEquals("39.9", screen.get().getLocation_a());
        screen.pause().stop().destroy();
        // After destroy the fix moves and four seconds pass; the unchanged latitude shows that no
        // update reached the destroyed screen.
        moveTo(40.1, 116.5);
        idleFor(4000);
        assertEquals("39.9", screen.get().getLocation_a());
    }
}
