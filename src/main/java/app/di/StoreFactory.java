/*
 * Returns NetworkModule's HeaderInterceptor, the first of the two interceptors HttpServiceFactory
 * passes into its OkHttpClient.
 */
package app.di;

import app.network.interceptor.HeaderInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class StoreFactory implements Factory {
    public static HeaderInterceptor provideHeaderInterceptor() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHeaderInterceptor());
    }
}
