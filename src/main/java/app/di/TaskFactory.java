/*
 * Returns the ApiClient that NetworkModule.provideErrorHandler builds around an ErrorEventChannel,
 * the type TaskSourceFactory returns.
 */
package app.di;

import app.api.error.ErrorEventChannel;
import network.ApiClient;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class TaskFactory implements Factory {
    public static ApiClient provideErrorHandler(ErrorEventChannel errorEventChannel) {
        // A null client throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideErrorHandler(errorEventChannel));
    }
}
