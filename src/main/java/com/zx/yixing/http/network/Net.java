/*
 * Wires OkHttp and Retrofit into an IApi: the client applies the timeouts from AppContants in
 * seconds and adds the token header to each request, and Retrofit parses bodies with the app's
 * Gson and returns RxJava 2 types.
 */
package com.zx.yixing.http.network;

import android.text.TextUtils;

import com.zx.yixing.AppContants;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.utils.ShareUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service. Every request carries the saved token in the "token" header.
 * The system property {@value #API_URL_PROPERTY}, when set, replaces the base URL (a run on
 * another machine points the app at its own server this way).
 */
public class Net {
    public static final String API_URL_PROPERTY = "yixing.api.url";

    private final Retrofit mRetrofit;

    private Net(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(AppContants.CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(AppContants.READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(AppContants.WRITE_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The token is read on every request rather than when the client is built, so
                    // a login or logout takes effect on the next call without rebuilding anything.
                    Request request = chain.request();
                    String token = ShareUtil.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        // header() replaces any token header the request already has rather than
                        // adding a second one; with an empty token, the request goes out
                        // unchanged.
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // The property is read once, when this Net is built, so changing it later affects only
        // Nets built afterwards; Retrofit rejects a base URL whose path does not end with a slash.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(MyGsonBuilder.buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Every call builds a new client and Retrofit; callers that want one shared instance must keep
     * it themselves.
     */
    public static Net getInstence(String baseUrl) {
        return new Net(baseUrl);
    }

    /**
     * Each call makes a new IApi proxy over this same Retrofit and client.
     */
    public IApi create() {
        return mRetrofit.create(IApi.class);
    }
}
