/*
 * Tests the screen where an operator changes their superior: choosing a superior from a list
 * dialog, then asking for a verification code for a phone. The last test uses the shared
 * confirmAPickerOpenedBeforeItsList helper to confirm a picker that was shown before its list
 * loaded, and expects the field to stay empty.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ModifySuperiorActivityTest extends AppTestSupport {

    @Test
    public void anOperatorPicksASuperiorAndGetsACode() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
        SPUtils.put("USER_GRADE", "operator");
        MainActivity main = start(MainActivity.class);
        main.selectTab(2);
        // For an operator the subordinate entry is hidden; ModifysubordinateActivityTest checks
        // the reverse for a manager.
        assertEquals(View.GONE, main.findViewById(R.id.my_fp_subordinate).getVisibility());
        click(main, R.id.my_fp_superior);
        Intent intent = next(main);
        assertEquals(ModifySuperiorActivity.class.getName(), intent.getComponent().getClassName());
        ModifySuperiorActivity activity = start(ModifySuperiorActivity.class, intent);
        // The list of superiors arrives after the screen opens, so each try opens the picker and
        // picks item 1 once the list holds two entries; otherwise it dismisses the dialog and
        // tries again.
        await(() -> {
            click(activity, R.id.tv_modify_superior);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog.getListView().getCount() == 2) {
                shadowOf(dialog).clickOnItem(1);
                return true;
            }
            dialog.dismiss();
            return false;
        });
        assertEquals("海淀区疾控中心", ((TextView) activity.findViewById(R.id.tv_modify_superior)).getText().toString());
        type(activity, R.id.et_modify_phone, "13800000001");
        click(activity, R.id.cv_modify_countdown);
        // A code recorded for the phone shows that the request passed the phone check.
        await(() -> server.sentCode("13800000001") != null);
    }

    @Test
    public void aPhoneOfTheWrongLengthGetsNoCode() {
        ModifySuperiorActivity activity = start(ModifySuperiorActivity.class);
        // Ten digits are one short of the eleven the check needs, so the screen refuses before any
        // request.
        type(activity, R.id.et_modify_phone, "1380000000");
        click(activity, R.id.cv_modify_countdown);
        assertEquals(activity.getString(R.string.common_phone_input_error), toast());
    }

    @Test
    public void confirmingAPickerOpenedBeforeTheListArrivedChoosesNothing() {
        assertEquals("", confirmAPickerOpenedBeforeItsList(ModifySuperiorActivity.class, R.id.tv_modify_superior));
    }
}
