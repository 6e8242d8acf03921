package com.zy.kotlinMvvm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.allen.library.RxHttpUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * What the tests share: the backend stand-in (one per process, the app pointed at it before the
 * application starts), waiting for its answers on the main looper, and the screens' plumbing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Shared per process, so every test class sees the same server and data.
        server = BackendServer.shared();
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void await(BooleanSupplier condition) {
        // Wall-clock time, not looper time: server threads answer in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs callbacks that server threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Flushes work posted between the last check and now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static android.content.Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast is the expected one. */
    protected static void awaitToast(String expected) {
        try {
            await(() -> expected.equals(toast()));
        } catch (AssertionError e) {
            // On timeout, this reports expected and actual toast instead of only "timed out".
            assertEquals(expected, toast());
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /**
     * Opens the screen's picker while the server's answers are held, so it opens empty, lets the
     * list arrive, confirms the empty picker, and returns the picked field's text.
     */
    protected static String confirmAPickerOpenedBeforeItsList(Class<? extends Activity> cls, int field) {
        CountDownLatch answer = new CountDownLatch(1);
        // Every request waits on its OkHttp thread until countDown. A latch at zero lets later
        // requests pass straight through. This client stays configured after the method returns.
        RxHttpUtils.config(server.baseUrl(), new OkHttpClient.Builder().addInterceptor(chain -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        Activity activity = start(cls);
        click(activity, field);
        // This picker opened while the list was still held.
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        answer.countDown();
        // Each try opens and dismisses a fresh picker. The loop ends once a picker shows items,
        // meaning the list has arrived.
        await(() -> {
            click(activity, field);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.dismiss();
            return dialog.getListView().getCount() > 0;
        });
        // Confirms the first, empty picker. The returned text shows what that writes into the
        // field.
        empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted.
        idleFor(0);
        return ((TextView) activity.findViewById(field)).getText().toString();
    }

    /** Signs in at the backend stand-in as the app's models do, and returns the token. */
    protected static String login(String phone, String password) throws IOException {
        Request request = new Request.Builder()
                .url(server.baseUrl() + "loginByPassword")
                .post(new FormBody.Builder().add("phoneNumber", phone).add("password", password).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Map<?, ?> body = new Gson().fromJson(response.body().string(), Map.class);
            // Null when the answer has no token, e.g. on a wrong password.
            return (String) body.get("token");
        }
    }
}
