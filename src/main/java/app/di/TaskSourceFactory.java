/*
 * Returns NetworkModule's ErrorEventChannel, which TaskFactory's provider takes as its only
 * argument. A null value throws NullPointerException.
 */
package app.di;

import app.api.error.ErrorEventChannel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class TaskSourceFactory implements Factory {
    public static ErrorEventChannel provideErrorManager() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideErrorManager());
    }
}
