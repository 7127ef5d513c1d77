/*
 * Returns the HttpLoggingInterceptor that NetworkModule builds, and HttpServiceFactory takes this
 * type when building its OkHttpClient.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ClientFactory implements Factory {
    public static HttpLoggingInterceptor provideLoggingInterceptor() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoggingInterceptor());
    }
}
