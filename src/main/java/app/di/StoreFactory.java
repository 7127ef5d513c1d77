package app.di;

import app.network.interceptor.HeaderInterceptor;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * HeaderInterceptor for HttpServiceFactory, taken from the shared NetworkModule instance.
 */
public final class StoreFactory implements Injectable {
    public static HeaderInterceptor provideStore() {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideHeaderInterceptor());
    }
}
