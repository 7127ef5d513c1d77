package app.di;

import app.network.interceptor.HeaderInterceptor;
import app.http.OcrOkHttpClient;
import app.logging.LoggingInterceptor;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Both interceptors come first, from StoreFactory and ClientFactory. GsonRetrofitFactory then
 * builds its Retrofit on this client.
 */
public final class HttpServiceFactory implements Injectable {
    public static OcrOkHttpClient provideHttpService(HeaderInterceptor headerInterceptor, LoggingInterceptor loggingInterceptor) {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideOcrOkHttpClient(headerInterceptor, loggingInterceptor));
    }
}
