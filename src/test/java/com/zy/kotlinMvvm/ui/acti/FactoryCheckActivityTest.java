/*
 * Robolectric tests of the factory check for GPS trackers. An IMEI fed to the scanner started with
 * number "6", or typed into InputQueryActivity, opens FactoryCheckActivity, which shows the
 * tracker's packet fields and a list of readings. A reading out of range starts the alarm sound
 * and a 2000 ms vibration. The title's copy button puts the IMEI and ICCID on the clipboard. The
 * tests also check FactoryCheckModel's failure callback and the rules for IMEI input: fifteen
 * digits, and a tracker the server knows.
 */
package com.zy.kotlinMvvm.ui.acti;

import static com.zy.kotlinMvvm.ui.acti.EquipmentModifyActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.FactoryCheckBean;
import com.zy.kotlinMvvm.helper.SPUtils;
import com.zy.kotlinMvvm.ui.listener.FactoryCheckOnListener;
import com.zy.kotlinMvvm.ui.model.FactoryCheckModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** On a phone's screen: the packet's fields leave the readings' list room below them. */
@Config(qualifiers = "w411dp-h891dp")
public class FactoryCheckActivityTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        // Every test runs as a signed-in operator.
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
        SPUtils.put("USER_GRADE", "operator");
        // the alarm sound is a playable clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private static ScanningVacdinesActivity trackerScanner() {
        // Number "6" puts the scanner in tracker mode, where a decoded IMEI leads to the factory
        // check.
        return start(ScanningVacdinesActivity.class, new Intent(context(), ScanningVacdinesActivity.class).putExtra("number", "6"));
    }

    private static FactoryCheckActivity check(Intent intent) {
        // Checks that the intent targets the check screen before starting it.
        assertEquals(FactoryCheckActivity.class.getName(), intent.getComponent().getClassName());
        FactoryCheckActivity activity = start(FactoryCheckActivity.class, intent);
        // The IMEI field is filled only once the packet has arrived, so it serves as the loaded
        // signal.
        await(() -> !text(activity, R.id.tv_04).isEmpty());
        return activity;
    }

    private static String row(FactoryCheckActivity activity, int index, int field) {
        RecyclerView list = activity.findViewById(R.id.rv_list_layout);
        // The index is a child view's position, so it counts only rows that are laid out; callers
        // wait for getChildCount() > 0 first.
        return ((TextView) list.getChildAt(index).findViewById(field)).getText().toString();
    }

    private static Vibrator vibrator() {
        // Robolectric's shadow of this service records whether it vibrates and for how long.
        return (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void aScannedTrackerShowsItsFactoryPacketAndCopiesItsIds() {
        ScanningVacdinesActivity scanner = trackerScanner();
        // A known fifteen-digit IMEI, delivered as if decoded by the camera.
        scanner.getCaptureHelper().onResult("861234567890123");
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next(scanner)) != null);
        FactoryCheckActivity activity = check(opened[0]);
        assertEquals("861234567890123", text(activity, R.id.tv_04));
        assertEquals("89860412101890123456", text(activity, R.id.tv_01));
        assertEquals("300秒", text(activity, R.id.tv_02));
        assertEquals("3.92v", text(activity, R.id.tv_03));
        assertEquals("26", text(activity, R.id.tv_05));
        assertEquals("V2.1.3", text(activity, R.id.tv_07));
        RecyclerView list = activity.findViewById(R.id.rv_list_layout);
        // The packet carries three readings; waiting for a laid-out child keeps row() from reading
        // an empty list.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        assertEquals("运动状态:静止", row(activity, 0, R.id.tv_01));
        assertEquals("温度:4.5℃", row(activity, 0, R.id.tv_02));
        // With every reading in range, neither the alarm nor the vibration starts.
        assertFalse(activity.getMediaPlayer().isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());

        ((ViewGroup) activity.findViewById(R.id.tb_factory_title)).getChildAt(2).performClick();
        // The third child of the title bar is the copy button, which confirms with this toast.
        assertEquals("已复制", toast());
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Both ids are copied as one text, separated by CRLF.
        assertEquals("IMEI: 861234567890123\r\nICCID: 89860412101890123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aReadingOutOfRangeSoundsTheAlarmAndVibrates() {
        // Opened directly, with the IMEI in "result", skipping the scanner.
        FactoryCheckActivity activity = check(new Intent(context(), FactoryCheckActivity.class).putExtra("result", "861234567890456"));
        // This tracker's interval shows "N/A" instead of a number of seconds.
        assertEquals("N/A", text(activity, R.id.tv_02));
        assertTrue(activity.getMediaPlayer().isPlaying());
        assertTrue(shadowOf(vibrator()).isVibrating());
        // The vibration lasts 2000 ms.
        assertEquals(2000, shadowOf(vibrator()).getMilliseconds());
    }

    @Test
    public void aFailedCheckWithoutAMessageReachesTheListener() {
        List<String> failures = new ArrayList<>();
        // The model is driven without any screen, and its listener only collects failure messages.
        FactoryCheckModel model = new FactoryCheckModel();
        model.setListener(new FactoryCheckOnListener() {
            @Override
            public void getFactoryCheckSuccess(FactoryCheckBean data) {
            }

            @Override
            public void getFactoryCheckFail(String messages) {
                failures.add(messages);
            }
        });
        // the server answers a query without an IMEI with its code alone
        model.getFactoryCheck(new HashMap<>());
        // The callback arrives asynchronously, so the test waits for it.
        await(() -> !failures.isEmpty());
        // When the server gives no message, the listener receives this fixed text.
        assertEquals("请求失败！", failures.get(0));
    }

    @Test
    public void anImeiMustHaveFifteenDigitsAndBeKnown() {
        ScanningVacdinesActivity scanner = trackerScanner();
        // This IMEI is well formed but unknown: the scanner toasts, opens nothing and keeps
        // decoding.
        scanner.getCaptureHelper().onResult("861234567890000");
        awaitToast("未查询到该设备数据");
        assertNull(next(scanner));
        assertTrue(scanner.getCaptureHelper().isDecoding());

        click(scanner, R.id.tv_add_byhand);
        Intent manual = next(scanner);
        assertEquals(InputQueryActivity.class.getName(), manual.getComponent().getClassName());
        InputQueryActivity query = start(InputQueryActivity.class, manual);
        // Fourteen digits are rejected on the spot; the toast is read at once, without waiting for
        // a request.
        type(query, R.id.et_search_search, "86123456789012");
        click(query, R.id.tv_report_gosearch);
        assertEquals("请输入15位IMEI号", toast());
        // Two well-formed but unknown IMEIs are each refused by the server with the not-found
        // toast.
        type(query, R.id.et_search_search, "861234567890000");
        click(query, R.id.tv_report_gosearch);
        awaitToast("未查询到该设备数据");
        type(query, R.id.et_search_search, "861234567890789");
        click(query, R.id.tv_report_gosearch);
        awaitToast("未查询到该设备数据");
        type(query, R.id.et_search_search, "861234567890123");
        click(query, R.id.tv_report_gosearch);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next(query)) != null);
        // Only the known IMEI opens the check screen, which keeps it as its result.
        assertEquals("861234567890123", check(opened[0]).getResult());
    }
}
