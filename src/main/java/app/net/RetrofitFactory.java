/*
 * Builds Retrofit instances, each over a new OkHttpClient that carries a
 * DomainFallbackInterceptor. createRetrofit uses the 30-second default for every timeout, and
 * createRetrofitWithTimeout lets the caller choose them. Raw-string converters are tried before
 * Gson, so a String reply is handed over as text and any other type is parsed as JSON.
 */
package app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients of ApiServiceManager: Rx call adapter, plain-string replies
 * (Observable&lt;String&gt;) and Gson beans, with the product headers and backup-host switch of
 * DomainFallbackInterceptor.
 */
public final class RetrofitFactory {

    /**
     * Seconds; createRetrofit uses it for the connect, read and write timeouts alike.
     */
    private static final long DEFAULT_TIMEOUT_SECONDS = 30L;

    private RetrofitFactory() {
    }

    public static Retrofit createRetrofit(String baseUrl) {
        return createRetrofitWithTimeout(baseUrl, DEFAULT_TIMEOUT_SECONDS, DEFAULT_TIMEOUT_SECONDS);
    }

    /**
     * readSeconds also sets the write timeout. Every call builds its own OkHttpClient, so no
     * client is reused between calls.
     */
    public static Retrofit createRetrofitWithTimeout(String baseUrl, long connectSeconds, long readSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DomainFallbackInterceptor())
                .connectTimeout(connectSeconds, TimeUnit.SECONDS)
                .readTimeout(readSeconds, TimeUnit.SECONDS)
                .writeTimeout(readSeconds, TimeUnit.SECONDS)
                .build();
        // Retrofit asks converters in the order they were added, so Scalars claims String types
        // before Gson sees them. Retrofit requires baseUrl to end in "/", and the builder throws
        // otherwise.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
