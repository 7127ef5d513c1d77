package app.di;

import app.config.ServerClock;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class SettingsRepositoryFactory implements Factory {
  /**
   * Hands out the component's ServerClock through Preconditions.checkNotNullFromProvides; it takes no other input.
   */
  public static ServerClock provideSettingsRepository(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideServerClock());
  }
}
