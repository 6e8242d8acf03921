/*
 * Exercises the device registration form against the test server, signed in as an operator. One
 * test fills the form for a chip with no record, picks a date, scans a barcode, attaches a photo
 * and submits, then reads the stored record back over HTTP. The others check that a chip's record
 * prefills the form and that submitting refuses a missing device type, person, superior or
 * address. Helpers fetch records with the app's token and act as the gallery and crop apps.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EquipmentModifyActivityTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        // Runs before each test so the app's requests carry a valid token; SPUtils holds it where
        // get also reads it.
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
        SPUtils.put("USER_GRADE", "operator");
    }

    @After
    public void forgetRegisteredRecords() {
        // Clears what a test registered at the server, so each test starts from the same chip
        // records.
        server.forgetRegistered();
    }

    /** What the server answers to a GET, with the app's token; a JSON body as a map. */
    static byte[] get(String url) throws IOException {
        // Sends the stored token as a Bearer header and returns the raw body bytes, which the
        // image check compares with the photo.
        Request request = new Request.Builder().url(url)
                .header("Authorization", "Bearer " + SPUtils.get("USER_TOKEN", "")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> record(String id) throws IOException {
        // Gson reads JSON numbers into a Map as Double, which is why the tests compare against 1.0
        // and 0.0.
        Map<String, Object> answer = new Gson().fromJson(new String(get(server.baseUrl() + "vvm/bussiness/" + id), "UTF-8"), Map.class);
        return (Map<String, Object>) answer.get("data");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a photo from the gallery and crops it, as the gallery and crop apps would; returns the cropped file. */
    static File pickPhoto(Activity activity, int photograph) throws IOException {
        // Storage is mounted and write permission granted before the photo below is written under
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery3d";
        gallery.activityInfo.name = "com.android.gallery3d.app.GalleryActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        // Writes a 64 by 48 solid blue JPEG at quality 90 as the picked photo.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 144, 255));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(activity, photograph);
        // The photo dialog's tv_take_pic button must start ACTION_PICK, as asserted next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_pic).performClick();
        Intent pick = next(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = next(activity);
        assertEquals(Uri.fromFile(photo), crop.getData());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Copies the photo to the crop's EXTRA_OUTPUT path, doing what the crop app would, before
        // reporting success.
        Files.copy(photo.toPath(), cropped.toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Returns the last file listed in the Icon folder under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Icon").listFiles();
        return saved[saved.length - 1];
    }

    @Test
    public void registersTheDeviceBehindANewChipWithAPhoto() throws Exception {
        EquipmentModifyActivity activity = start(EquipmentModifyActivity.class,
                new Intent(context(), EquipmentModifyActivity.class).putExtra("wuyuan_id", "04C0FFEE000001"));
        // a chip without a record: the type falls back to 其他
        await(() -> "其他".equals(text(activity, R.id.tv_equipment_select)));
        click(activity, R.id.tv_equipment_select);
        // Item 0 of the type list is 冰箱, which the record later stores as deviceCategory 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("冰箱", text(activity, R.id.tv_equipment_select));
        click(activity, R.id.et_eq_05);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 is May and the field shows
        // 2024-05-20.
        date.updateDate(2024, 4, 20);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("2024-05-20", text(activity, R.id.et_eq_05));
        type(activity, R.id.et_eq_02, "孙医生");
        type(activity, R.id.et_eq_03, "海尔");
        type(activity, R.id.et_eq_07, "朝阳区第二医院");
        type(activity, R.id.et_eq_11, "北京市朝阳区建国路5号");
        click(activity, R.id.bt_equipment_sao);
        Intent scan = next(activity);
        ScanningReadActivity scanner = start(ScanningReadActivity.class, scan);
        scanner.getCaptureHelper().onResult("6901234567892");
        // The scanner's result code and intent are handed back as the activity result of the scan
        // request.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("6901234567892", text(activity, R.id.et_eq_09));
        File photo = pickPhoto(activity, R.id.iv_photograph);
        // The delete icon appearing marks the photo as attached to the form.
        await(() -> activity.findViewById(R.id.iv_delete_image).getVisibility() == View.VISIBLE);

        click(activity, R.id.bt_equipment_submin);
        awaitToast("上传成功");
        Intent selector = next(activity);
        assertEquals(SelectorLabelActivity.class.getName(), selector.getComponent().getClassName());
        // The new record's id comes from the extra passed to SelectorLabelActivity.
        Map<String, Object> record = record(selector.getStringExtra("new_equipment_id"));
        assertEquals("04C0FFEE000001", record.get("chipNumber"));
        assertEquals(1.0, record.get("deviceCategory"));
        assertEquals("孙医生", record.get("person"));
        assertEquals("2024-05-20", record.get("useDate"));
        assertEquals("6901234567892", record.get("productCode"));
        assertEquals(0.0, record.get("bindStatus"));
        // The record's image URL must serve the same bytes as the file the crop saved.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get((String) record.get("image")));
        // the search tab finds it by its person
        assertTrue(new String(get(server.baseUrl() + "vvm/bussiness/list?person=孙医生"), "UTF-8").contains("\"id\":\"" + record.get("id") + "\""));
    }

    @Test
    public void theFormIsFilledFromTheChipsRecordAndNeedsADeviceType() {
        EquipmentModifyActivity fridge = start(EquipmentModifyActivity.class,
                new Intent(context(), EquipmentModifyActivity.class).putExtra("wuyuan_id", "04A1B2C3D4E5F6"));
        await(() -> "冰箱".equals(text(fridge, R.id.tv_equipment_select)));
        // These values come from the server's record for chip 04A1B2C3D4E5F6.
        assertEquals("刘医生", text(fridge, R.id.et_eq_02));
        assertEquals("HYC-310", text(fridge, R.id.et_eq_04));
        assertEquals("北京市朝阳区光华路1号", text(fridge, R.id.et_eq_11));
        // a vaccine's chip: its category is none of the devices'
        EquipmentModifyActivity vaccine = start(EquipmentModifyActivity.class,
                new Intent(context(), EquipmentModifyActivity.class).putExtra("wuyuan_id", "04A1B2C3D4E5FA"));
        await(() -> "周质检".equals(text(vaccine, R.id.et_eq_02)));
        click(vaccine, R.id.bt_equipment_submin);
        // The toast is read without waiting, so the type check happens before any request, and no
        // screen is started.
        assertEquals("请选择设备类型", toast());
        assertNull(next(vaccine));
    }

    @Test
    public void aDeviceNeedsItsPersonSuperiorAndAddress() {
        EquipmentModifyActivity activity = start(EquipmentModifyActivity.class,
                new Intent(context(), EquipmentModifyActivity.class).putExtra("wuyuan_id", "04C0FFEE000001"));
        await(() -> "其他".equals(text(activity, R.id.tv_equipment_select)));
        // Each submit reports only the first missing field, in the order person, superior,
        // address.
        click(activity, R.id.bt_equipment_submin);
        assertEquals("请填写责任人", toast());
        type(activity, R.id.et_eq_02, "孙医生");
        click(activity, R.id.bt_equipment_submin);
        assertEquals("请选择归属上级", toast());
        type(activity, R.id.et_eq_07, "朝阳区第二医院");
        click(activity, R.id.bt_equipment_submin);
        assertEquals("请添加地址", toast());
        assertNull(next(activity));
    }
}
