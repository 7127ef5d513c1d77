/*
 * Holds one Retrofit instance that is set up through chained setters. build() creates the OkHttp
 * client and the Retrofit object from the current settings. Callers set a base URL and, if needed,
 * timeouts, a retry flag and interceptors, then call build() before create(). Settings changed
 * later take effect only on the next build(). instance() shares one lazily created manager, while
 * newInstance() returns an independent one.
 */
package com.solnero.androidrecorder.network.audioexat;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    /**
     * Shared manager returned by instance(); it stays null until the first call.
     */
    private static RetrofitManager retrofitManager = null;

    private String baseUrl;
    private String testUrl;

    private Retrofit mRetrofit;

    /**
     * Timeouts are in seconds, 60 each by default, and are applied only when build() runs.
     */
    private long readTimeOut = 60;
    private long writeTimeOut = 60;
    private long connectedTimeout = 60;

    private boolean retryOnConnectFailure = false;

    /**
     * Defaults to true, so a non-empty testUrl replaces baseUrl unless setDebug(false) is called.
     */
    private boolean debug = true;

    /**
     * Interceptors accumulate and are never removed, so each build() adds every one registered so
     * far, duplicates included.
     */
    private ArrayList<Interceptor> interceptors = new ArrayList<>();

    private RetrofitManager() {

    }

    /**
     * Lazily creates the shared manager on first use; this path takes no lock.
     */
    public static RetrofitManager instance() {
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager();
        }
        return retrofitManager;
    }

    public static RetrofitManager newInstance() {
        return new RetrofitManager();
    }

    public RetrofitManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public RetrofitManager build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        String url;
        // Choice of URL: with debug=true and testUrl "x", "x" is used; with testUrl empty or null,
        // or debug=false, baseUrl is used.
        if (debug) {
            if (!TextUtils.isEmpty(testUrl)) {
                url = testUrl;
            } else {
                url = baseUrl;
            }
        } else {
            url = baseUrl;
        }

        if (interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                // Null entries can be added by addInterceptor and are skipped here.
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The logging interceptor is added at level NONE, so it logs nothing.
        builder.addNetworkInterceptor(logging.setLevel(HttpLoggingInterceptor.Level.NONE));
        builder.connectTimeout(connectedTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(retryOnConnectFailure);

        OkHttpClient client = builder.build();

        // Retrofit tries converters in the order added, so Scalars handles String and primitive
        // bodies before Gson handles the rest. Retrofit rejects a null base URL, and one whose
        // path lacks a trailing "/".
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(url)  //设置网络请求的url地址
                .addConverterFactory(ScalarsConverterFactory.create())   //设置数据解析器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//支持RxJava
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);

        // Replaces any Retrofit built earlier, so services created before this call keep the old
        // configuration.
        mRetrofit = retrofitBuilder.build();
        return this;
    }

    /**
     * Requires build() to have run first; before that mRetrofit is null and this call throws
     * NullPointerException.
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public String getBaseUrl() {
        return baseUrl;

    }

    public long getConnectedTimeout() {
        return connectedTimeout;
    }

    public long getReadTimeOut() {
        return readTimeOut;

    }

    public long getWriteTimeOut() {
        return writeTimeOut;

    }

    public boolean isRetryOnConnectFailure() {
        return retryOnConnectFailure;
    }

    /**
     * Each setter returns this for chaining and changes nothing until build() is called again.
     */
    public RetrofitManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitManager setConnectedTimeout(long connectedTimeout) {
        this.connectedTimeout = connectedTimeout;
        return this;

    }

    public RetrofitManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RetrofitManager setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;

    }

    public RetrofitManager setRetryOnConnectFailure(boolean retryOnConnectFailure) {
        this.retryOnConnectFailure = retryOnConnectFailure;
        return this;
    }

    public RetrofitManager setTestUrl(String testUrl) {
        this.testUrl = testUrl;
        return this;
    }

    public RetrofitManager setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }
}
