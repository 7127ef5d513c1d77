package app.di;

import app.prefs3.AppSettings;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * AppSettings from AppModule.provideAppSettings, used by the recorder and main view models.
 */
public abstract class ConfigSourceFactory implements Factory {
    public static AppSettings provideAppSettings(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAppSettings());
    }
}
