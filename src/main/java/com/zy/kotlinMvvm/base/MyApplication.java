package com.zy.kotlinMvvm.base;

import android.app.Application;

import com.allen.library.RxHttpUtils;
import com.hjq.toast.ToastUtils;
import com.zy.kotlinMvvm.api.ApiUrl;
import com.zy.kotlinMvvm.helper.ActivityStackManager;
import com.zy.kotlinMvvm.helper.SPUtils;
import com.zy.kotlinMvvm.ohter.EventBusManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import update.UpdateAppUtils;

/**
 * 项目中的Application: toasts, the activity stack and the HTTP client with the saved token
 */
public class MyApplication extends Application {

    /**
     * Set by the models before each request: false for the calls made before login. The token, once
     * saved, is sent with every request, since getInfo runs right after login with this false.
     */
    public static boolean is_token = true;

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything initialised below can already reach getInstance.
        sInstance = this;
        ToastUtils.init(this);
        ActivityStackManager.getInstance().init(this);
        EventBusManager.init();
        UpdateAppUtils.init(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request, so a token saved or cleared after startup applies
                    // from the next call.
                    String token = String.valueOf(SPUtils.get("USER_TOKEN", ""));
                    // With no saved token the request goes out without an Authorization header.
                    if (!token.isEmpty()) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        RxHttpUtils.config(ApiUrl.BASE_URL, client);
    }
}
