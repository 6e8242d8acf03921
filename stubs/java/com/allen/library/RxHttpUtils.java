// Stand-in for com.allen.library (RxHttpUtils), which no registry serves: only the members the app
// calls. It builds Retrofit proxies over OkHttp with Gson and RxJava 2, as the app's ApiService needs.
package com.allen.library;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RxHttpUtils {

    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> apis = new HashMap<>();

    private RxHttpUtils() {
    }

    /** Sets the base URL and the client every later createApi uses. */
    public static synchronized void config(String baseUrl, OkHttpClient client) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apis.clear();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <K> K createApi(Class<K> cls) {
        if (retrofit == null) {
            throw new IllegalStateException("RxHttpUtils.config was not called");
        }
        Object api = apis.get(cls);
        if (api == null) {
            api = retrofit.create(cls);
            apis.put(cls, api);
        }
        return (K) api;
    }
}
