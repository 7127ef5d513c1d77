/*
 * Returns AppModule's RecordConfig, the type VERecorderViewModelFactory takes. A null value throws
 * NullPointerException.
 */
package app.di;

import app.recorder.RecordConfig;
import dagger.internal.Preconditions;

public final class SettingsFactory {
    public static RecordConfig provideRecordConfig(AppModule module) {
        return Preconditions.checkNotNull(module.provideRecordConfig());
    }
}
