package app.di;

import app.config.ServerClock;
import ni.b_2;
import uj.a_2;

public final class SettingsRepositoryFactory implements a_2 {
  /**
   * Hands out the component's ServerClock through b_2.c; it takes no other input.
   */
  public static ServerClock provideSettingsRepository(AppComponent component) {
    return b_2.c(component.provideServerClock());
  }
}
