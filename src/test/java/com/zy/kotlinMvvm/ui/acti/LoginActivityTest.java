package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.allen.library.RxHttpUtils;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

public class LoginActivityTest extends AppTestSupport {

    /**
     * Storing AGREEMENT as true before start keeps the privacy dialog from showing, so the login
     * fields can be reached at once; the first password test asserts that no dialog appeared.
     */
    private LoginActivity open() {
        SPUtils.put("AGREEMENT", true);
        return start(LoginActivity.class);
    }

    /**
     * Waits until the activity has queued a started intent, then takes it with next; peeking
     * leaves the intent in place, so next still finds it.
     */
    private Intent awaitNext(LoginActivity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    @Test
    public void agreeingToThePrivacyDialogIsRemembered() {
        // Nothing is stored under AGREEMENT here, so the privacy dialog is the latest dialog.
        start(LoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agr_true).performClick();
        assertFalse(dialog.isShowing());
        // This is the same flag that open() sets by hand in the other tests.
        assertEquals(true, SPUtils.get("AGREEMENT", false));
    }

    @Test
    public void disagreeingClosesLogin() {
        LoginActivity activity = start(LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agr_false).performClick();
        assertTrue(activity.isFinishing());
        // Refusing leaves AGREEMENT at its false default, and the login screen finishes.
        assertEquals(false, SPUtils.get("AGREEMENT", false));
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensTheGuideTheFirstTime() {
        LoginActivity activity = open();
        assertNull(ShadowDialog.getLatestDialog());
        type(activity, R.id.login_et_number, "13800000002");
        type(activity, R.id.login_et_pwd, "123456");
        click(activity, R.id.login_btn_login);
        // Account 13800000002 is a manager, so the role reaches both the roleKey extra of the
        // started guide screen and USER_GRADE.
        Intent intent = awaitNext(activity);
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("manager", intent.getStringExtra("roleKey"));
        assertEquals("manager", SPUtils.get("USER_GRADE", ""));
        assertEquals("李主管", SPUtils.get("USER_NAME", ""));
        assertEquals("13800000002", SPUtils.get("USER_PHONE", ""));
        assertFalse(String.valueOf(SPUtils.get("USER_TOKEN", "")).isEmpty());
        // The password itself is not kept: USER_PWD stays empty while a non-empty token is stored.
        assertEquals("", SPUtils.get("USER_PWD", ""));
    }

    @Test
    public void thePasswordGoesInTheRequestBodyNotTheAddress() {
        // The interceptor runs on whatever thread executes the call, so the list must accept
        // writes from there while the test thread reads it.
        List<String> urls = new CopyOnWriteArrayList<>();
        // Replaces the app's HTTP client with one that records each request URL and adds the
        // bearer header from USER_TOKEN, which is read anew for every request.
        RxHttpUtils.config(server.baseUrl(), new OkHttpClient.Builder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + SPUtils.get("USER_TOKEN", "")).build());
        }).build());
        LoginActivity activity = open();
        type(activity, R.id.login_et_number, "13800000002");
        type(activity, R.id.login_et_pwd, "123456");
        click(activity, R.id.login_btn_login);
        assertEquals(GuideActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        // The first recorded URL is the login call, and 123456 must not appear in it, so the
        // password travels in the body.
        assertTrue(urls.get(0).contains("loginByPassword"));
        assertFalse(urls.get(0).contains("123456"));
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() {
        LoginActivity activity = open();
        type(activity, R.id.login_et_number, "13800000002");
        type(activity, R.id.login_et_pwd, "wrong");
        click(activity, R.id.login_btn_login);
        awaitToast("用户不存在/密码错误");
        // A refused login stores no token and starts no screen.
        assertEquals("", SPUtils.get("USER_TOKEN", ""));
        assertNull(next(activity));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity activity = open();
        click(activity, R.id.login_btn_login);
        // With both fields empty the refusal toast is already shown when click returns, so toast()
        // is read without waiting.
        assertEquals(activity.getString(R.string.common_login_pwd), toast());
    }

    @Test
    public void codeLoginWithTheSentCodeOpensMain() {
        SPUtils.put("loginFrequency", 1);
        LoginActivity activity = open();
        click(activity, R.id.ll_login_code);
        type(activity, R.id.login_et_phone, "13800000001");
        click(activity, R.id.cv_password_forget_countdown);
        awaitToast("验证码已经发送，请注意查收");
        String code = server.sentCode("13800000001");
        assertNotNull(code);
        type(activity, R.id.login_et_code, code);
        click(activity, R.id.login_btn_login);
        assertEquals(MainActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        // This code login opens MainActivity and stores the operator grade of 13800000001.
        assertEquals("operator", SPUtils.get("USER_GRADE", ""));
    }

    @Test
    public void codeRequestNeedsAnElevenDigitPhone() {
        LoginActivity activity = open();
        click(activity, R.id.ll_login_code);
        type(activity, R.id.login_et_phone, "1380000");
        click(activity, R.id.cv_password_forget_countdown);
        assertEquals(activity.getString(R.string.common_phone_input_error), toast());
        assertNull(server.sentCode("1380000"));
        assertTrue(activity.findViewById(R.id.cv_password_forget_countdown).isEnabled());
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        LoginActivity activity = open();
        click(activity, R.id.ll_login_code);
        type(activity, R.id.login_et_phone, "13800000001");
        // No code was ever requested, so the server refuses this one and its message is shown.
        type(activity, R.id.login_et_code, "99999");
        click(activity, R.id.login_btn_login);
        awaitToast("验证码错误或已失效");
        assertNull(next(activity));
    }

    @Test
    public void accountAwaitingReviewStaysOnLogin() {
        LoginActivity activity = open();
        type(activity, R.id.login_et_number, "13800000003");
        type(activity, R.id.login_et_pwd, "123456");
        click(activity, R.id.login_btn_login);
        awaitToast("您的账号处于等待审核或已停用状态！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(activity));
        assertEquals("", SPUtils.get("USER_GRADE", ""));
    }
}
