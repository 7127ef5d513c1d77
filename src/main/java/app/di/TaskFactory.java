package app.di;

import app.api.error.ErrorEventChannel;
import network.ApiClient;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Needs the ErrorEventChannel that TaskSourceFactory provides, so that channel is built first.
 */
public final class TaskFactory implements Injectable {
    public static ApiClient provideTask(ErrorEventChannel errorEventChannel) {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideErrorHandler(errorEventChannel));
    }
}
