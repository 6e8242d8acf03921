/*
 * Tests the record report screen for a signed-in operator. It covers binding a report email,
 * showing a record with its map track and temperature chart, clearing a warning in two steps,
 * exporting the report as an image once storage is granted, and deleting a saved report image from
 * the gallery. The warning test changes record 1002, so that record is reset after every test to
 * keep the tests independent of their order. Dialog steps act on ShadowDialog's latest dialog, so
 * each click assumes the expected dialog was the last one shown.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;
import com.github.mikephil.charting.charts.LineChart;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.PdfInstructions;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportProductPdfActivityTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        // Each test signs in anew and saves the token and the operator role under the keys the
        // app's preferences use.
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
        SPUtils.put("USER_GRADE", "operator");
    }

    @After
    public void restoreRecords() {
        // The warning test moves record 1002 to handled and then normal, so resetting it lets each
        // test start from the warning state.
        server.resetBusiness("1002");
    }

    private static ReportProductPdfActivity open(String goodsId) {
        Intent intent = new Intent(context(), ReportProductPdfActivity.class).putExtra("goods_id", goodsId);
        return start(ReportProductPdfActivity.class, intent);
    }

    private static String text(ReportProductPdfActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view of whichever dialog was shown last, so it must be called while the intended
     * dialog is on top.
     */
    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void theReportEmailIsBoundOnceOneIsGiven() {
        ReportProductPdfActivity activity = open("1001");
        click(activity, R.id.tv_report_mailbox);
        // Confirming with the email field empty leaves the dialog showing, which the next line
        // asserts.
        clickInDialog(R.id.tv_mailbox_confirm);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_mailbox_email)).setText("ops@example.com");
        clickInDialog(R.id.tv_mailbox_confirm);
        awaitToast("邮箱绑定成功！");
    }

    @Test
    public void reportShowsTheRecordItsTrackAndTemperatures() {
        ReportProductPdfActivity activity = open("1002");
        MapView map = activity.findViewById(R.id.pdf_map);
        LineChart chart = activity.findViewById(R.id.lc_report_temperature);
        // The status label starts with a three-character prefix, so a length above 3 means a value
        // arrived; the track and the chart data fill in on their own, so all three are waited for.
        await(() -> text(activity, R.id.tv_report_status).length() > 3 && !map.getMap().getPolylines().isEmpty()
                && chart.getData() != null);
        assertEquals("类型：冷藏车", text(activity, R.id.tv_report_category));
        assertEquals("状态：橙色预警", text(activity, R.id.tv_report_status));
        assertEquals("追溯设备：QR-TRUCK-0002", text(activity, R.id.tv_report_device));
        assertEquals("地址：北京市海淀区中关村大街27号", text(activity, R.id.tv_report_address));
        Polyline track = map.getMap().getPolylines().get(0);
        // The record has four track points, and the fourth lies at latitude 39.94, compared within
        // 1e-6 because latitude is a double.
        assertEquals(4, track.getPoints().size());
        assertEquals(39.94, track.getPoints().get(3).latitude, 1e-6);
        // Sixty readings reach the chart's first data set, the same count the temperature list
        // test expects for this device.
        assertEquals(60, chart.getData().getDataSetByIndex(0).getEntryCount());
        click(activity, R.id.tv_temperature_list);
        // The temperature list is started with the record's device number, not its goods id.
        Intent list = next(activity);
        assertEquals(TemperatureListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("QR-TRUCK-0002", list.getStringExtra("number"));
    }

    @Test
    public void clearingAWarningMovesItToHandledThenNormalWithANote() {
        ReportProductPdfActivity activity = open("1002");
        // The clean button becomes visible only after the record loads, and clicking it earlier
        // would hit a hidden view.
        await(() -> activity.findViewById(R.id.tv_report_clean).getVisibility() == View.VISIBLE);
        click(activity, R.id.tv_report_clean);
        clickInDialog(R.id.tv_dialog_confirm);
        await(() -> text(activity, R.id.tv_report_status).equals("状态：处理中"));
        // A second press, now in the handling state, opens the note dialog instead of the plain
        // confirmation.
        click(activity, R.id.tv_report_clean);
        Dialog note = ShadowDialog.getLatestDialog();
        clickInDialog(R.id.tv_warning_confirm);
        // An empty note is refused with a toast, and the same dialog stays up.
        assertEquals("请填写处理信息！", toast());
        assertTrue(note.isShowing());
        ((TextView) note.findViewById(R.id.et_warning_content)).setText("已更换冷机");
        clickInDialog(R.id.tv_warning_confirm);
        await(() -> text(activity, R.id.tv_report_status).equals("状态：正常"));
        // Once the record is normal, the clean button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_report_clean).getVisibility());
    }

    @Test
    public void exportReplacesTheMapByItsShotAndSavesTheReportImageOnceStorageIsGranted() {
        ReportProductPdfActivity activity = open("1001");
        // Export waits until the record has loaded, so the report has content before it is
        // captured.
        await(() -> text(activity, R.id.tv_report_status).length() > 3);
        click(activity, R.id.tv_report_export);
        clickInDialog(R.id.tv_export_image);
        // Each poll idles half a second of looper time, so the map shot and the export steps can
        // finish before the permission request is checked.
        await(() -> {
            idleFor(500);
            return shadowOf(activity).getLastRequestedPermission() != null;
        });
        assertEquals(View.GONE, activity.findViewById(R.id.pdf_map).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_map_image).getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric shows no real dialog, so the test grants the permission on the shadow
        // application and then calls the callback directly, as if the user had accepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The toast is passed as the failure message; after its fixed prefix it holds the name of
        // the saved file.
        assertTrue(toast(), toast().startsWith("报告已保存："));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name after the prefix is resolved in the public pictures folder, and the file must
        // exist and be non-empty.
        File saved = new File(pictures, toast().substring("报告已保存：".length()));
        assertTrue(saved.exists() && saved.length() > 0);
    }

    /** The phone's gallery, as far as deleting goes: it keeps the paths it is asked to delete. */
    private static final class Gallery extends ContentProvider {
        /**
         * Holds the first selection argument of each delete, in call order.
         */
        final List<String> deleted = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Only args[0] is kept, so the path must arrive as the first argument; returning 1
            // reports one row removed.
            deleted.add(args[0]);
            return 1;
        }
    }

    @Test
    public void deletingAReportImageRemovesTheGalleryEntryOfTheCopyOnDisk() throws Exception {
        Gallery gallery = new Gallery();
        // Registering under the media store authority sends the resolver's media deletes to this
        // fake.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file on disk has a "(1)" suffix that the name passed to deleteImage lacks, so the
        // test checks that the numbered copy's gallery entry is the one removed.
        File copy = new File(pictures, "1700000000000(1).jpg");
        pictures.mkdirs();
        assertTrue(copy.createNewFile());
        // deleteImage uses the context set here, so the context must be set before the call.
        PdfInstructions.Companion.setContext(context());
        PdfInstructions.Companion.deleteImage(new File(pictures, "1700000000000.jpg"));
        // Exactly one delete is expected, and it names the copy's full path.
        assertEquals(Collections.singletonList(copy.getPath()), gallery.deleted);
    }
}
