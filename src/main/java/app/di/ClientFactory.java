package app.di;

import app.logging.LoggingInterceptor;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * LoggingInterceptor for HttpServiceFactory, from the shared NetworkModule instance.
 */
public final class ClientFactory implements Injectable {
    public static LoggingInterceptor provideClient() {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideLoggingInterceptor());
    }
}
