package app.di;

import app.recorder.RecordConfig;
import dagger.internal.Preconditions;

/**
 * RecordConfig for VERecorderViewModelFactory, from the AppModule the caller supplies.
 */
public final class SettingsFactory {
    public static RecordConfig provideSettings(AppModule module) {
        return Preconditions.checkNotNull(module.provideRecordConfig());
    }
}
