/*
 * Robolectric tests of the vaccine registration flow for a signed-in operator. A chip code is fed
 * to ScanningVacdinesActivity, started with number "5". The scanner then either opens
 * EquipmentVacdinesActivity or, for a chip already on a record, shows a dialog. The form is
 * filled, a photo is picked and uploaded, and the tests read the stored record back from the test
 * server by the id handed to the next screen. The tests also cover dropping a photo, the order of
 * the required fields, stopping location updates, and reading a chip's QR code from an album
 * photo.
 */
package com.zy.kotlinMvvm.ui.acti;

import static com.zy.kotlinMvvm.ui.acti.EquipmentModifyActivityTest.get;
import static com.zy.kotlinMvvm.ui.acti.EquipmentModifyActivityTest.pickPhoto;
import static com.zy.kotlinMvvm.ui.acti.EquipmentModifyActivityTest.record;
import static com.zy.kotlinMvvm.ui.acti.EquipmentModifyActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

public class EquipmentVacdinesActivityTest extends AppTestSupport {

    /**
     * Each test starts signed in: the token from logging in and the operator grade are stored
     * before any screen is started.
     */
    @Before
    public void signIn() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
        SPUtils.put("USER_GRADE", "operator");
    }

    @After
    public void forgetRegisteredRecords() {
        // Records registered by one test are dropped afterwards, so each test starts from the
        // server's own data.
        server.forgetRegistered();
    }

    /** The vaccine scanner, given a chip's code: the screen it opens. */
    private static Intent scanVaccine(ScanningVacdinesActivity scanner, String chip) {
        // Hands the code to the scanner's capture helper as if the camera had decoded it.
        scanner.getCaptureHelper().onResult(chip);
        // A one-element array lets the lambda below keep the intent it finds.
        Intent[] opened = new Intent[1];
        // Since && binds tighter than ||, this waits until either a next screen has been started
        // or a dialog is showing; in the dialog case the method returns null.
        await(() -> (opened[0] = next(scanner)) != null || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return opened[0];
    }

    private static ScanningVacdinesActivity vaccineScanner() {
        // The same scanner started with number "6" opens the factory check instead, as the factory
        // check tests show.
        return start(ScanningVacdinesActivity.class, new Intent(context(), ScanningVacdinesActivity.class).putExtra("number", "5"));
    }

    @Test
    public void registersTheVaccineBehindAScannedChip() throws Exception {
        // A chip with no record opens the form with an empty goods_id, which makes the upload
        // create a new record.
        Intent entry = scanVaccine(vaccineScanner(), "VAC-CHIP-0101");
        assertEquals(EquipmentVacdinesActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("", entry.getStringExtra("goods_id"));
        EquipmentVacdinesActivity activity = start(EquipmentVacdinesActivity.class, entry);
        type(activity, R.id.et_vacdines_01, "86901234000022");
        type(activity, R.id.et_vacdines_02, "流感病毒裂解疫苗");
        type(activity, R.id.et_vacdines_07, "注射剂");
        type(activity, R.id.et_vacdines_09, "1:10");
        type(activity, R.id.et_vacdines_18, "华兰生物");
        // The picked file is kept so its bytes can be compared with what the server stored.
        File photo = pickPhoto(activity, R.id.iv_vacdines_photograph);
        click(activity, R.id.bt_upload_info);
        awaitToast("上传成功");
        // After a successful upload the next screen is the label selector, carrying the new
        // record's id.
        Intent selector = next(activity);
        assertEquals(SelectorLabelActivity.class.getName(), selector.getComponent().getClassName());
        Map<String, Object> record = record(selector.getStringExtra("new_equipment_id"));
        assertEquals("VAC-CHIP-0101", record.get("chipNumber"));
        // The record's numbers compare as doubles, so category 6 reads back as 6.0.
        assertEquals(6.0, record.get("deviceCategory"));
        assertEquals("流感病毒裂解疫苗", record.get("cadn"));
        assertEquals("1:10", record.get("pcakRatio"));
        assertEquals("华兰生物", record.get("factory"));
        // The record holds the image's address; fetching it must give exactly the picked photo's
        // bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get((String) record.get("image")));
    }

    /** Taps upload and waits for the record the server then holds. */
    private static Map<String, Object> upload(EquipmentVacdinesActivity activity) throws IOException {
        // This waits for the next screen rather than for the success toast; the new record's id is
        // read from that screen's intent.
        click(activity, R.id.bt_upload_info);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next(activity)) != null);
        return record(opened[0].getStringExtra("new_equipment_id"));
    }

    @Test
    public void aDeletedPhotoIsNotSentAndAStoredOneIsKept() throws Exception {
        // The form is opened directly, skipping the scanner; "result" carries the chip and an
        // empty goods_id marks a new record.
        Intent entry = new Intent(context(), EquipmentVacdinesActivity.class).putExtra("result", "VAC-CHIP-0105").putExtra("goods_id", "");
        EquipmentVacdinesActivity activity = start(EquipmentVacdinesActivity.class, entry);
        type(activity, R.id.et_vacdines_01, "86901234000046");
        type(activity, R.id.et_vacdines_02, "水痘减毒活疫苗");
        type(activity, R.id.et_vacdines_07, "注射剂");
        pickPhoto(activity, R.id.iv_vacdines_photograph);
        // The delete icon drops the picked photo, so the record is stored with an empty image.
        click(activity, R.id.iv_vacadines_delete);
        Map<String, Object> record = upload(activity);
        assertEquals("", record.get("image"));
        // entered again from its record: a new photo is sent, and kept when the record is sent unchanged
        entry.putExtra("goods_id", (String) record.get("id"));
        EquipmentVacdinesActivity photographed = start(EquipmentVacdinesActivity.class, entry);
        // The form fills itself from the record asynchronously, so the test waits for a loaded
        // field before changing anything.
        await(() -> "水痘减毒活疫苗".equals(text(photographed, R.id.et_vacdines_02)));
        pickPhoto(photographed, R.id.iv_vacdines_photograph);
        String image = (String) upload(photographed).get("image");
        assertFalse(image.isEmpty());
        // This third pass picks no photo, and the upload must keep the image stored by the second
        // pass.
        EquipmentVacdinesActivity unchanged = start(EquipmentVacdinesActivity.class, entry);
        await(() -> "水痘减毒活疫苗".equals(text(unchanged, R.id.et_vacdines_02)));
        assertEquals(image, upload(unchanged).get("image"));
    }

    @Test
    public void leavingTheScannerStopsItsLocationUpdates() {
        // Built through a controller rather than start, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<ScanningVacdinesActivity> screen = Robolectric.buildActivity(ScanningVacdinesActivity.class,
                new Intent(context(), ScanningVacdinesActivity.class).putExtra("number", "5")).setup();
        ScanningVacdinesActivity scanner = screen.get();
        click(scanner, R.id.iv_title_return);
        screen.pause().stop().destroy();
        // A location fix arrives only after the screen is destroyed, and the 4000 ms idle below
        // lets any pending update run.
        LabelTestSupport.gpsFix();
        idleFor(4000);
        // The location staying at "0.00" shows that no update reached the destroyed scanner.
        assertEquals("0.00", scanner.getLocation_a());
    }

    @Test
    public void theDrugCodeNameAndSpecificationAreRequired() {
        // Each tap reports only the first missing field, in this order: drug code, generic name,
        // then specification.
        EquipmentVacdinesActivity activity = start(EquipmentVacdinesActivity.class, new Intent(context(), EquipmentVacdinesActivity.class)
                .putExtra("result", "VAC-CHIP-0102").putExtra("goods_id", ""));
        click(activity, R.id.bt_upload_info);
        assertEquals("国家药品表识码不能为空！", toast());
        type(activity, R.id.et_vacdines_01, "86901234000039");
        click(activity, R.id.bt_upload_info);
        assertEquals("药品通用名称不能为空！", toast());
        type(activity, R.id.et_vacdines_02, "狂犬病疫苗");
        click(activity, R.id.bt_upload_info);
        assertEquals("制剂规格不能为空！", toast());
        // No screen is opened while a required field is empty.
        assertNull(next(activity));
    }

    @Test
    public void aBoundChipAsksFirstAndCanBeEnteredAgainFromItsRecord() {
        ScanningVacdinesActivity scanner = vaccineScanner();
        // This chip already belongs to a record, so scanning it shows a dialog and opens no
        // screen.
        assertNull(scanVaccine(scanner, "04A1B2C3D4E5FA"));
        // This option closes the dialog and lets the capture helper decode again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_04).performClick();
        assertTrue(scanner.getCaptureHelper().isDecoding());
        // closing the sheet by back or a tap outside resumes scanning as well
        assertNull(scanVaccine(scanner, "04A1B2C3D4E5FA"));
        ShadowDialog.getLatestDialog().cancel();
        // Running the looper once lets the cancel callback run before decoding is checked.
        idleFor(0);
        assertTrue(scanner.getCaptureHelper().isDecoding());
        assertNull(scanVaccine(scanner, "04A1B2C3D4E5FA"));
        // This option opens the form on the chip's existing record, id 1005.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_03).performClick();
        Intent entry = next(scanner);
        assertEquals("1005", entry.getStringExtra("goods_id"));
        EquipmentVacdinesActivity activity = start(EquipmentVacdinesActivity.class, entry);
        // The form loads that record's fields asynchronously, which is why the test waits here.
        await(() -> "乙型肝炎疫苗".equals(text(activity, R.id.et_vacdines_02)));
        assertEquals("北京生物制品研究所", text(activity, R.id.et_vacdines_18));
    }

    @Test
    public void theChipsCodeCanBeReadFromAPhotoInTheAlbum() throws Exception {
        // External storage is marked mounted so the photo can be written to its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The chip code is encoded as a 240×240 QR matrix and copied pixel by pixel into a bitmap,
        // black where a module is set.
        BitMatrix code = new QRCodeWriter().encode("VAC-CHIP-0104", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Saved as a lossless PNG so the QR code decodes from the album file.
        File photo = new File(Environment.getExternalStorageDirectory(), "label.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanningVacdinesActivity scanner = vaccineScanner();
        // Storage permissions are granted before the album button is tapped.
        shadowOf(scanner.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(scanner, R.id.iv_open_album);
        Intent album = next(scanner);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The scanner receives a picked result pointing at the saved file, as if the user had
        // chosen it in the gallery.
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next(scanner)) != null);
        assertEquals(EquipmentVacdinesActivity.class.getName(), opened[0].getComponent().getClassName());
        // Decoding the photo opens the form with the chip's code as "result".
        assertEquals("VAC-CHIP-0104", opened[0].getStringExtra("result"));
    }
}
