package app.di;

import app.recorder.RecordConfig;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * RecordConfig for VERecorderViewModelFactory, from the AppModule the caller supplies.
 */
public final class SettingsFactory implements Injectable {
    public static RecordConfig provideSettings(AppModule module) {
        return Preconditions.checkNotNull(module.provideRecordConfig());
    }
}
