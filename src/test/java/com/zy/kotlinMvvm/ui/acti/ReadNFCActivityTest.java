/*
 * Checks the scan menu. Each row starts its scan screen with the mode extras that screen expects,
 * and each row is gated by device state: the NFC rows by NFC hardware, NFC being on and GPS, and
 * the scan rows by the camera permission. Toasts and the next started activity show each outcome.
 * refuseCamera plays the system permission dialog answering no.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.zy.kotlinMvvm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNfcAdapter;

public class ReadNFCActivityTest extends LabelTestSupport {

    @Test
    public void menuRowsOpenTheScanScreensInTheirModes() {
        // The camera is granted up front, so the scan rows start their screens directly instead of
        // asking first.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        nfcAndGpsOn();
        ReadNFCActivity menu = start(ReadNFCActivity.class);
        click(menu, R.id.ll_nfc_01);
        Intent qr = opened(menu, ScanningBinding.class);
        assertEquals("0", qr.getStringExtra("new_equipment_id"));
        assertEquals("0", qr.getStringExtra("type"));
        click(menu, R.id.ll_nfc_02);
        Intent active = opened(menu, NewNFCRead01Activity.class);
        assertEquals("0", active.getStringExtra("new_equipment_id"));
        assertEquals("0", active.getStringExtra("type"));
        click(menu, R.id.ll_nfc_03);
        assertEquals("3", opened(menu, NewNFCRead02Activity.class).getStringExtra("type"));
        click(menu, R.id.ll_nfc_04);
        // Row four starts nothing, so no intent is queued after the click.
        assertNull(next(menu));
        click(menu, R.id.ll_nfc_05);
        assertEquals("5", opened(menu, ScanningVacdinesActivity.class).getStringExtra("number"));
        click(menu, R.id.ll_nfc_06);
        assertEquals("6", opened(menu, ScanningVacdinesActivity.class).getStringExtra("number"));
    }

    @Test
    public void nfcRowsNeedNfcAndGpsAndScanRowsTheCamera() {
        nfcAndGpsOn();
        ReadNFCActivity menu = start(ReadNFCActivity.class);
        // Both providers are switched off after start, so the GPS check runs at click time; NFC is
        // still on, so the GPS message is the one shown.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(menu, R.id.ll_nfc_02);
        assertEquals("GPS功能未开启", toast());
        // GPS is still off here, yet the NFC message is shown, so the adapter's enabled state is
        // checked before location.
        shadowOf(NfcAdapter.getDefaultAdapter(context())).setEnabled(false);
        click(menu, R.id.ll_nfc_03);
        assertEquals("NFC功能未开启", toast());
        // Without NFC hardware the hardware message wins over both other failures, and none of the
        // three clicks started a screen.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        click(menu, R.id.ll_nfc_02);
        assertEquals("您的手机没有NFC功能， 不能使用", toast());
        assertNull(next(menu));

        // the camera refused once, then for good: the second time the settings page opens
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(menu, R.id.ll_nfc_01);
        refuseCamera(menu);
        assertEquals("获取照相机权限失败，无法使用扫一扫", toast());
        assertNull(next(menu));
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // Row five goes through the same camera permission path as row one.
        click(menu, R.id.ll_nfc_05);
        refuseCamera(menu);
        assertEquals("未获取到照相机权限，请手动授予", toast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(menu).getAction());
    }

    /** The system's permission dialog asks for the camera, and the user says no. */
    private static void refuseCamera(ReadNFCActivity menu) {
        // Robolectric records a permission request as a started intent with the
        // request-permissions action, which is why it is taken from the intent queue.
        Intent dialog = next(menu);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        // The result is sent back with the extras the platform uses for permission results, so the
        // activity sees CAMERA denied.
        shadowOf(menu).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // A short idle lets the posted handling of the denial run before the caller reads the
        // toast.
        idleFor(10);
    }
}
