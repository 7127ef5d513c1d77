package app.di;

import app.network.interceptor.HeaderInterceptor;
import app.http.OcrOkHttpClient;
import app.logging.LoggingInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Both interceptors come first, from StoreFactory and ClientFactory. GsonRetrofitFactory then
 * builds its Retrofit on this client.
 */
public abstract class HttpServiceFactory implements Factory {
    public static OcrOkHttpClient provideHttpService(HeaderInterceptor headerInterceptor, LoggingInterceptor loggingInterceptor) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOcrOkHttpClient(headerInterceptor, loggingInterceptor));
    }
}
