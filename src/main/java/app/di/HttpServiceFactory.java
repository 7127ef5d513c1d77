/*
 * Returns the OkHttpClient that NetworkModule.provideOcrOkHttpClient assembles from a
 * HeaderInterceptor and an HttpLoggingInterceptor, the types StoreFactory and ClientFactory
 * return.
 */
package app.di;

import app.network.interceptor.HeaderInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class HttpServiceFactory implements Factory {
    public static OkHttpClient provideOcrOkHttpClient(HeaderInterceptor headerInterceptor, HttpLoggingInterceptor loggingInterceptor) {
        // A null client throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOcrOkHttpClient(headerInterceptor, loggingInterceptor));
    }
}
