/*
 * Drives the QR scan screen in check mode ("0") and bind mode ("1"), handing decoded text straight
 * to the capture helper instead of going through the camera. In check mode, a free label leads to
 * the passive-tag screen and a used label opens a sheet for its record. In bind mode, a free label
 * is bound to a device and then started. Failed lookups and closed sheets must leave decoding on
 * so the user can scan again. Labels that a test changes are put back after each test.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.allen.library.RxHttpUtils;
import com.zy.kotlinMvvm.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import okhttp3.OkHttpClient;

public class ScanningBindingTest extends LabelTestSupport {

    @After
    public void putLabelsBack() throws Exception {
        // @After runs even when a test fails midway, so both labels that the unbind and bind tests
        // change are always reset.
        restore("1002", "QR-TRUCK-0002", 1);
        restore("1006", "QR-OTHER-0006", 2);
    }

    /**
     * These are the same extras the menu's first row sends: type "0" with equipment id "0".
     */
    private static Intent checkMode() {
        return new Intent(context(), ScanningBinding.class).putExtra("new_equipment_id", "0").putExtra("type", "0");
    }

    private static void scan(ScanningBinding screen, String text) {
        // Every scan asserts that onResult returns true; the lookup it starts is awaited by the
        // caller.
        assertTrue(screen.getCaptureHelper().onResult(text));
    }

    @Test
    public void checkingAQrLabelOpensThePassiveTagScreenOrTheSheetOfItsRecord() {
        ScanningBinding screen = start(ScanningBinding.class, checkMode());
        scan(screen, FREE_QR);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("3", opened(screen, NewNFCRead02Activity.class).getStringExtra("type"));

        // Each case gets its own screen, so nothing left by the previous scan affects it.
        ScanningBinding second = start(ScanningBinding.class, checkMode());
        scan(second, "QR-BAG-0004");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.tv_content_01);
        assertEquals("1004", opened(second, ReportProductPdfActivity.class).getStringExtra("goods_id"));

        // a code that is no label of the server: scanning goes on
        ScanningBinding third = start(ScanningBinding.class, checkMode());
        scan(third, "https://example.com/not-a-label");
        awaitToast("数据请求失败!");
        // Decoding still being on after the failure is what lets the user scan another code.
        assertTrue(third.getCaptureHelper().isDecoding());
    }

    @Test
    public void closingTheSheetOrAFailedCheckLetsScanningGoOn() throws Exception {
        ScanningBinding screen = start(ScanningBinding.class, checkMode());
        scan(screen, "QR-BAG-0004");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Row four closes the sheet, and decoding is already on again without any wait.
        clickInDialog(R.id.tv_content_04);
        assertTrue(screen.getCaptureHelper().isDecoding());
        scan(screen, "QR-BAG-0004");
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        // Pressing back on the sheet has the same effect once the dismissal has run on the looper.
        ShadowDialog.getLatestDialog().onBackPressed();
        idleFor(0);
        assertTrue(screen.getCaptureHelper().isDecoding());

        // the phone loses the network: nothing answers at the server's address
        int port;
        // Port 0 yields a free port, and closing the socket straight away leaves nothing listening
        // there, so the request is refused rather than answered with an error.
        try (ServerSocket gone = new ServerSocket(0)) {
            port = gone.getLocalPort();
        }
        RxHttpUtils.config("http://127.0.0.1:" + port + "/prod-api/", new OkHttpClient());
        scan(screen, FREE_QR);
        awaitToast("数据请求异常！");
        assertTrue(screen.getCaptureHelper().isDecoding());
    }

    @Test
    public void leavingTheScreenStopsItsLocationUpdates() {
        gpsFix();
        ActivityController<ScanningBinding> screen = open(ScanningBinding.class, checkMode());
        // The screen keeps the latitude of the fix from gpsFix as text.
        assertEquals("39.9", screen.get().getLocation_a());
        // After destroy, a new position and four seconds of looper time must leave the stored
        // latitude unchanged, which shows the updates stopped.
        screen.pause().stop().destroy();
        moveTo(40.1, 116.5);
        idleFor(4000);
        assertEquals("39.9", screen.get().getLocation_a());
    }

    @Test
    public void stoppingAQrLabelFreesIt() throws Exception {
        // the phone gets its location fix only after the screen has opened
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanningBinding screen = start(ScanningBinding.class, checkMode());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.95);
        fix.setLongitude(116.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Two seconds of idle let the screen pick up the fix that was set after it opened.
        idleFor(2000);
        // The label starts out bound, so free reports false before the unbind.
        assertFalse(free("QR-TRUCK-0002", 2));
        scan(screen, "QR-TRUCK-0002");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.tv_content_03);
        awaitToast("解除绑定成功！");
        // A successful unbind closes the scan screen, and the label is free afterwards.
        assertTrue(screen.isFinishing());
        assertTrue(free("QR-TRUCK-0002", 2));
    }

    @Test
    public void bindingAQrLabelToADeviceStartsTheLabel() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        gpsFix();
        SelectorLabelActivity selector = start(SelectorLabelActivity.class,
                new Intent(context(), SelectorLabelActivity.class).putExtra("new_equipment_id", "1006"));
        // The selector's first row opens this screen in bind mode for device 1006.
        click(selector, R.id.ll_nfc_01);
        Intent bindMode = opened(selector, ScanningBinding.class);
        assertEquals("1", bindMode.getStringExtra("type"));
        ScanningBinding screen = start(ScanningBinding.class, bindMode);

        // a label in use elsewhere is refused and scanning goes on
        scan(screen, "QR-BAG-0004");
        awaitToast("当前标签不可使用");
        assertTrue(screen.getCaptureHelper().isDecoding());

        scan(screen, FREE_QR);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirm sheet shows the scanned label before anything is sent.
        assertEquals(FREE_QR, textInDialog(R.id.tv_device_itme));
        clickInDialog(R.id.tv_dialog_confirm);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = opened(screen, LabelStartActivity.class);
        assertEquals("1006", started.getStringExtra("new_equipment_id"));
        // Once the binding is confirmed, the label is no longer free.
        assertFalse(free(FREE_QR, 2));

        // the label runs: back to the scan menu, the scan and bind screens closed
        LabelStartActivity labelStart = start(LabelStartActivity.class, started);
        // Returning from the running label opens the menu and closes the label, scan and selector
        // screens together.
        click(labelStart, R.id.bt_label_start_return);
        opened(labelStart, ReadNFCActivity.class);
        assertTrue(labelStart.isFinishing());
        assertTrue(screen.isFinishing());
        assertTrue(selector.isFinishing());
    }
}
