/*
 * Runs registration against the test server. The superior-unit picker fills from a department list
 * fetched when the screen starts. The form is checked field by field before anything is sent. A
 * valid form with the code the server sent creates an account that can then log in. Other tests
 * confirm the picker after its list failed or before it arrived, and send a wrong code, which is
 * refused and leaves no account.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.OkHttpClient;

public class RegisterActivityTest extends AppTestSupport {

    /** Opens the superior picker once the department list has arrived, and picks the first. */
    private void pickFirstDept(RegisterActivity activity) {
        await(() -> {
            click(activity, R.id.register_et_ascription_unit);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // An empty list means the departments have not loaded yet; dismissing the dialog and
            // returning false lets await reopen the picker on its next try, so an empty dialog is
            // never clicked.
            if (dialog.getListView().getCount() > 0) {
                shadowOf(dialog).clickOnItem(0);
                return true;
            }
            dialog.dismiss();
            return false;
        });
    }

    /**
     * Fills every field except the superior unit, with matching passwords; phone, code and id are
     * parameters so each test can break one rule.
     */
    private void fill(RegisterActivity activity, String phone, String code, String id) {
        type(activity, R.id.register_et_phone, phone);
        type(activity, R.id.register_et_code, code);
        type(activity, R.id.register_et_pwd, "abc123");
        type(activity, R.id.register_et_pwd_1, "abc123");
        type(activity, R.id.register_et_name, "孙新人");
        type(activity, R.id.register_et_id, id);
        type(activity, R.id.register_et_work_unit, "朝阳区第一医院");
    }

    @Test
    public void registersUnderTheChosenDepartment() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class);
        pickFirstDept(activity);
        assertEquals("朝阳区疾控中心", ((TextView) activity.findViewById(R.id.register_et_ascription_unit)).getText().toString());
        type(activity, R.id.register_et_phone, "13900000001");
        // The countdown view asks for a code for the phone typed just before, and server.sentCode
        // reads back what was sent to that number.
        click(activity, R.id.cv_password_forget_countdown);
        awaitToast("验证码已经发送，请注意查收");
        fill(activity, "13900000001", server.sentCode("13900000001"), "11010519491231002X");
        click(activity, R.id.register_btn_login);
        awaitToast("注册成功，请等待审核");
        assertTrue(activity.isFinishing());
        assertNotNull(login("13900000001", "abc123"));
    }

    @Test
    public void theFormIsCheckedInOrderBeforeAnyRequest() {
        RegisterActivity activity = start(RegisterActivity.class);
        // An empty form fails on the phone first, so the phone is checked before every other
        // field.
        click(activity, R.id.register_btn_login);
        assertEquals("请输入正确的手机号！", toast());
        fill(activity, "13900000002", "1234", "11010519491231002X");
        type(activity, R.id.register_et_pwd_1, "other");
        click(activity, R.id.register_btn_login);
        assertEquals("两次的密码输入不一样，请确认密码正确！！", toast());
        type(activity, R.id.register_et_pwd_1, "abc123");
        click(activity, R.id.register_btn_login);
        // The passwords match now but no superior was picked, so the superior check comes after
        // the password check.
        assertEquals("请选择归属上级！", toast());
        pickFirstDept(activity);
        // A 16-character id fails the id rule, which is checked only after a superior is chosen.
        type(activity, R.id.register_et_id, "1101051949123100");
        click(activity, R.id.register_btn_login);
        assertEquals("请输入正确身份证号！", toast());
    }

    @Test
    public void confirmingThePickerAfterTheListFailedToLoadChoosesNothing() {
        // Pointing the client at a path prefix the server does not serve makes the department
        // request fail.
        RxHttpUtils.config(server.baseUrl() + "none/", new OkHttpClient());
        RegisterActivity activity = start(RegisterActivity.class);
        await(() -> String.valueOf(toast()).startsWith("接口不存在"));
        click(activity, R.id.register_et_ascription_unit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive-button handling run before the field is read.
        idleFor(0);
        assertEquals("", ((TextView) activity.findViewById(R.id.register_et_ascription_unit)).getText().toString());
    }

    @Test
    public void confirmingAPickerOpenedBeforeTheListArrivedChoosesNothing() {
        assertEquals("", confirmAPickerOpenedBeforeItsList(RegisterActivity.class, R.id.register_et_ascription_unit));
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class);
        pickFirstDept(activity);
        // No code was requested for this phone, so "0000x" cannot match one the server sent.
        fill(activity, "13900000003", "0000x", "110105194912310021");
        click(activity, R.id.register_btn_login);
        awaitToast("验证码错误或已失效");
        // A null login shows that the refused registration created no account.
        assertNull(login("13900000003", "abc123"));
    }
}
