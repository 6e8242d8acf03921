package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the label tests share: an operator signed in, the phone's NFC, GPS and camera, NFC tags as
 * the phone's NFC service hands them over, and putting the labels of the shared backend stand-in
 * back as its seed has them once a test has bound or stopped one.
 */
public abstract class LabelTestSupport extends AppTestSupport {

    /**
     * All three codes are 52 characters and share their first eight. In the seed, NFC_1001 and
     * NFC_1003 are bound to records, and FREE_NFC is bound to none.
     */
    static final String NFC_1001 = "7218011100000000000000000000000000000000000000000001";
    static final String NFC_1003 = "7218011100000000000000000000000000000000000000000003";
    static final String FREE_NFC = "7218011100000000000000000000000000000000000000000101";
    static final String FREE_QR = "QR-LABEL-0101";

    /**
     * Static, because the static call() sends it. signIn replaces it before every test.
     */
    private static String token;

    @Before
    public void signIn() throws IOException {
        // The screens read the token from SPUtils, and call() reads it from the field, so both get
        // the same value.
        token = login("13800000001", "123456");
        SPUtils.put("USER_TOKEN", token);
        SPUtils.put("USER_GRADE", "operator");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A phone with NFC hardware, NFC and GPS switched on. */
    static void nfcAndGpsOn() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context())).setEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Location granted, and the GPS has a fix. */
    static void gpsFix() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The tests compare against these coordinates. The screen shows latitude "39.9", and the
        // address used in withoutAnyFix is "39.9,116.4".
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The GPS's fix moves to the given place. */
    static void moveTo(double latitude, double longitude) {
        // This only replaces the last known fix. A screen sees it only if it still asks for
        // updates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup() runs the screen through resume, so its foreground dispatch is enabled before
        // NfcTag.touch checks it.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The next screen the activity started, which must be of the given class. */
    static Intent opened(Activity activity, Class<?> screen) {
        // next() can return null. Here that throws instead of failing the assertion.
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void clickInDialog(int id) {
        // Throws if no dialog has been shown yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    static String textInDialog(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** An NFC tag as the phone's NFC service hands it over; what is written to it lands in written. */
    static final class NfcTag {
        final Tag tag;
        final NdefMessage message;
        /**
         * Holds the text of each ndefWrite, in the order the writes happened.
         */
        final List<String> written = new ArrayList<>();

        /** A tag with the given id, carrying one NDEF text record unless text is null (a blank tag). */
        NfcTag(byte[] id, String text) throws Exception {
            message = text == null ? null
                    : new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord("en", text)});
            // INfcTag is hidden, so it is loaded by name and proxied. The proxy receives every
            // call the Tag makes to the NFC service.
            Class<?> service = Class.forName("android.nfc.INfcTag");
            Object tagService = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                    (proxy, method, args) -> {
                        if (method.getName().equals("ndefWrite")) {
                            NdefRecord record = ((NdefMessage) args[1]).getRecords()[0];
                            byte[] payload = record.getPayload();
                            // A text record's first payload byte holds the language code length in
                            // its low six bits. For "en", the text starts at index 1 + 2 = 3.
                            int start = 1 + (payload[0] & 0x3F);
                            written.add(new String(payload, start, payload.length - start, StandardCharsets.UTF_8));
                        }
                        Class<?> type = method.getReturnType();
                        // Every other service call succeeds: boolean calls return true, int calls
                        // return 0, and the rest return null.
                        return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
                    });
            // technologies: NFC-A (1), and NDEF (6) when the tag holds a message
            Bundle ndef = new Bundle();
            // These are the keys Ndef reads from the tag's extras. A write longer than 512 bytes
            // would be refused.
            ndef.putParcelable("ndefmsg", message);
            ndef.putInt("ndefmaxlength", 512);
            ndef.putInt("ndefcardstate", 2);
            ndef.putInt("ndeftype", 2);
            int[] techs = message == null ? new int[]{1} : new int[]{1, 6};
            // There is one extras Bundle per technology, in the same order as techs. NFC-A gets an
            // empty one.
            Bundle[] extras = message == null ? new Bundle[]{new Bundle()} : new Bundle[]{new Bundle(), ndef};
            tag = (Tag) Tag.class.getConstructor(byte[].class, int[].class, Bundle[].class, int.class, long.class, service)
                    .newInstance(id, techs, extras, 1, 1L, tagService);
            if (message != null) {
                // On a phone connect() has the NFC service mark the tag connected on NDEF; Robolectric's
                // connect() does not reach the service, so the tag comes marked.
                Tag.class.getMethod("setConnectedTechnology", int.class).invoke(tag, 6);
            }
        }

        /**
         * Holds the tag to the phone while the screen is in front: the NFC service fills the tag into
         * the intent the screen registered for foreground dispatch, and the screen gets it as a new
         * intent.
         */
        void touch(ActivityController<? extends Activity> screen) {
            ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(context()));
            // Fails unless this screen is the one with foreground dispatch enabled, which means it
            // is resumed.
            assertSame(screen.get(), nfc.getEnabledActivity());
            // Copies the registered intent so extras from one touch never reach the next.
            Intent intent = new Intent(shadowOf(nfc.getIntent()).getSavedIntent());
            // Blank tags arrive as TAG_DISCOVERED, and tags with a message arrive as
            // NDEF_DISCOVERED.
            intent.setAction(message == null ? NfcAdapter.ACTION_TAG_DISCOVERED : NfcAdapter.ACTION_NDEF_DISCOVERED);
            intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
            intent.putExtra(NfcAdapter.EXTRA_ID, tag.getId());
            if (message != null) {
                intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message});
            }
            screen.newIntent(intent);
        }
    }

    static byte[] uid(String hex) {
        // Two hex digits make one byte, so "04C0FFEE0001" gives 6 bytes. With an odd length, the
        // last digit is dropped.
        byte[] id = new byte[hex.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return id;
    }

    /** Calls the backend stand-in as the signed-in operator and returns the answer. */
    static Map<?, ?> call(String method, String pathAndQuery) throws IOException {
        Request request = new Request.Builder()
                .url(server.baseUrl() + pathAndQuery)
                .header("Authorization", "Bearer " + token)
                .method(method, method.equals("GET") ? null : RequestBody.create(null, new byte[0]))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Gson reads JSON numbers into a Map as Double. That is why restore casts through
            // Number.
            return new Gson().fromJson(response.body().string(), Map.class);
        }
    }

    /** Whether the stand-in reports the label free. */
    static boolean free(String label, int type) throws IOException {
        // Throws if the answer has no isUse.
        return (Boolean) call("GET", "scanner/checkDeviceBindStatus?deviceCode=" + label + "&type=" + type).get("isUse");
    }

    /**
     * Puts a record's label and bind status (1 monitored, 2 stopped) back as the seed has them,
     * through the stand-in's own endpoints, as the other tests share its data.
     */
    static void restore(String id, String label, int bindStatus) throws IOException {
        Map<?, ?> record = (Map<?, ?>) call("GET", "vvm/bussiness/" + id).get("data");
        // Only a monitored record (bindStatus 1) is shut down before it is bound again.
        if (((Number) record.get("bindStatus")).intValue() == 1) {
            call("POST", "scanner/shutdownMonitor?deviceCode=" + record.get("deviceCode"));
        }
        call("POST", "scanner/bindChipAndDevice?bussinessId=" + id + "&deviceCode=" + label + "&insert=true");
        if (bindStatus == 2) {
            call("POST", "scanner/shutdownMonitor?deviceCode=" + label);
        }
    }
}
