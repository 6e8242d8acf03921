/*
 * Checks the splash screen. With a saved token it refreshes the stored role and name, then opens
 * main once the countdown ends. Without a token the countdown ends at login. Skip goes by the
 * saved role. A token the server rejects with 401 clears the session and sends the user to login.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Test;

public class StartUpActivityTest extends AppTestSupport {

    @Test
    public void savedTokenRefreshesTheRoleAndOpensMainAfterTheCountdown() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000002", "123456"));
        StartUpActivity activity = start(StartUpActivity.class);
        await(() -> "manager".equals(SPUtils.get("USER_GRADE", "")));
        assertEquals("李主管", SPUtils.get("USER_NAME", ""));
        // Five seconds of idle let the countdown run out.
        idleFor(5000);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void withoutTokenTheCountdownOpensLogin() {
        StartUpActivity activity = start(StartUpActivity.class);
        idleFor(2000);
        // Two seconds in, the skip label reads 2, and three more seconds end the countdown.
        assertEquals("跳过2", activity.svStartUpJump.getText().toString());
        idleFor(3000);
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void skipGoesByTheSavedRole() {
        SPUtils.put("USER_GRADE", "operator");
        StartUpActivity activity = start(StartUpActivity.class);
        // No token is saved, yet skip opens main because an operator role is stored.
        activity.svStartUpJump.performClick();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void unknownTokenIsAnswered401AndSendsTheUserToLogin() {
        SPUtils.put("USER_TOKEN", "not-a-token");
        SPUtils.put("USER_GRADE", "operator");
        StartUpActivity activity = start(StartUpActivity.class);
        awaitToast("您的账户登录已失效，请重新登录");
        // Both the token and the role are cleared before login opens.
        assertEquals("", SPUtils.get("USER_TOKEN", ""));
        assertEquals("", SPUtils.get("USER_GRADE", ""));
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
