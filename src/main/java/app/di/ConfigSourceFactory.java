package app.di;

import app.prefs3.AppSettings;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * AppSettings from AppModule.provideDeviceInfo, used by the recorder and main view models.
 */
public final class ConfigSourceFactory implements Injectable {
    public static AppSettings provideConfigSource(AppModule module) {
        return Preconditions.checkNotNull(module.provideDeviceInfo());
    }
}
