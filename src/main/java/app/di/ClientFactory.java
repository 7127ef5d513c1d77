package app.di;

import app.logging.LoggingInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * LoggingInterceptor for HttpServiceFactory, from the shared NetworkModule instance.
 */
public abstract class ClientFactory implements Factory {
    public static LoggingInterceptor provideClient() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoggingInterceptor());
    }
}
