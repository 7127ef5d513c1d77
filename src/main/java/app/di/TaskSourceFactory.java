package app.di;

import app.api.error.ErrorEventChannel;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Start of the error chain: TaskFactory consumes this ErrorEventChannel.
 */
public final class TaskSourceFactory implements Injectable {
    public static ErrorEventChannel provideTaskSource() {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideErrorManager());
    }
}
