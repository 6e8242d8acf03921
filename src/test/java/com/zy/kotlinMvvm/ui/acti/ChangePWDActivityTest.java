/*
 * Exercises the password reset screen against the test server: a reset with the code the server
 * sent, and refusals for mismatched passwords and for a wrong code.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;

import org.junit.Test;

public class ChangePWDActivityTest extends AppTestSupport {

    @Test
    public void resetsThePasswordWithTheSentCode() throws Exception {
        ChangePWDActivity activity = start(ChangePWDActivity.class);
        type(activity, R.id.information_et_phone, "13800000005");
        click(activity, R.id.cv_password_forget_countdown);
        awaitToast("验证码已经发送，请注意查收");
        // The code is read from the test server, which records what it sent to each phone number.
        type(activity, R.id.information_et_code, server.sentCode("13800000005"));
        type(activity, R.id.information_et_pwd, "new888");
        type(activity, R.id.information_et_pwd_1, "new888");
        click(activity, R.id.forget_btn_login);
        awaitToast("密码修改成功！");
        assertTrue(activity.isFinishing());
        // A null token means the sign-in failed, so only the new password works afterwards.
        assertNotNull(login("13800000005", "new888"));
        assertNull(login("13800000005", "123456"));
    }

    @Test
    public void mismatchedPasswordsAndWrongCodesAreRefused() {
        ChangePWDActivity activity = start(ChangePWDActivity.class);
        type(activity, R.id.information_et_phone, "13800000002");
        type(activity, R.id.information_et_code, "0000");
        type(activity, R.id.information_et_pwd, "a1");
        type(activity, R.id.information_et_pwd_1, "b2");
        click(activity, R.id.forget_btn_login);
        // Read without waiting, so the mismatch is refused before any request is made.
        assertEquals("两次的密码输入不一样，请确认密码正确！！", toast());
        type(activity, R.id.information_et_pwd_1, "a1");
        click(activity, R.id.forget_btn_login);
        // With matching passwords the request reaches the server, which rejects the code 0000.
        awaitToast("验证码错误或已失效");
    }
}
