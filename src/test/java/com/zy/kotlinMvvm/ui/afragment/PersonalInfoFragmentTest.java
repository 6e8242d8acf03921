/*
 * Robolectric tests of the personal tab of MainActivity: the greeting and version rows, the update
 * check, log-out and the settings pages. openPersonalTab stores a manager's token, grade and name,
 * builds the activity through a controller kept in a field, and selects tab 2. The log-out test
 * uses that field to drive the activity through its remaining lifecycle.
 */
package com.zy.kotlinMvvm.ui.afragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;
import com.zy.kotlinMvvm.ui.acti.AboutActivity;
import com.zy.kotlinMvvm.ui.acti.AppSettingsActivity;
import com.zy.kotlinMvvm.ui.acti.LoginActivity;
import com.zy.kotlinMvvm.ui.acti.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import update.UpdateAppUtils;

public class PersonalInfoFragmentTest extends AppTestSupport {

    /**
     * Kept so that a test can move the activity through pause, stop and destroy after it begins
     * finishing.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity openPersonalTab() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000002", "123456"));
        SPUtils.put("USER_GRADE", "manager");
        SPUtils.put("USER_NAME", "李主管");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.selectTab(2);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerReleaseOpensTheUpdateDialogWithItsUrl() throws Exception {
        MainActivity activity = openPersonalTab();
        assertEquals("HI 李主管", text(activity, R.id.my_tv_name));
        // The installed version is 1.0.0 and 1.0.1 is on offer, so the click must show the update
        // dialog with V1.0.1 and that release's apk URL.
        assertEquals("V1.0.0", text(activity, R.id.tv_sb_versioninfo));
        click(activity, R.id.my_sb_up_apk);
        await(() -> UpdateAppUtils.getLastDialog() != null && UpdateAppUtils.getLastDialog().isShowing());
        assertEquals("https://vvm.example.com/app/vvm-1.0.1.apk", UpdateAppUtils.getLastApkUrl());
        TextView title = UpdateAppUtils.getLastDialog().findViewById(R.id.tv_update_title);
        assertEquals("V1.0.1", title.getText().toString());
    }

    @Test
    public void theInstalledLatestReleaseIsNotOfferedAgain() throws Exception {
        // Sets the installed versionName to 1.0.1 before the activity starts, so the version row
        // and the update check both see the latest release, and only a toast appears.
        shadowOf(context().getPackageManager())
                .getInternalMutablePackageInfo(context().getPackageName()).versionName = "1.0.1";
        MainActivity activity = openPersonalTab();
        assertEquals("V1.0.1", text(activity, R.id.tv_sb_versioninfo));
        click(activity, R.id.my_sb_up_apk);
        awaitToast("当前已是最新版本!");
    }

    @Test
    public void logOutClearsTheUserAndLeavesOnlyLogin() throws Exception {
        // AGREEMENT is set to check that log-out keeps it, and mailbox is set to check that
        // log-out removes it.
        SPUtils.put("AGREEMENT", true);
        SPUtils.put("mailbox", "li@example.com");
        MainActivity activity = openPersonalTab();
        click(activity, R.id.my_btn_exit);
        idleFor(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出吗", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The stored values are read only after destroy, so the check holds whichever of these
        // callbacks clears them.
        controller.pause().stop().destroy();
        assertEquals("", SPUtils.get("USER_TOKEN", ""));
        assertEquals("", SPUtils.get("USER_NAME", ""));
        assertEquals("", SPUtils.get("mailbox", ""));
        assertEquals(true, SPUtils.get("AGREEMENT", false));
    }

    @Test
    public void settingsRowOpensTheSettingsPages() throws Exception {
        MainActivity activity = openPersonalTab();
        click(activity, R.id.my_sb_settings);
        Intent intent = next(activity);
        assertEquals(AppSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Starts the settings screen with the intent that the tab produced, then follows its about
        // row the same way, down to the version text.
        AppSettingsActivity settings = start(AppSettingsActivity.class, intent);
        click(settings, R.id.sb_settings_about);
        intent = next(settings);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = start(AboutActivity.class, intent);
        assertEquals("版本号 V1.0.0", ((TextView) about.findViewById(R.id.tv_about_versonCode)).getText().toString());
    }
}
