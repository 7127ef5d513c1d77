package app.di;

import kotlinx.coroutines.h0_2;
import ni.b_2;
import uj.a_2;

public final class IoDispatcherFactory implements a_2 {
  /**
   * Returns DispatcherModule.provideMainDispatcher through b_2.c.
   */
  public static h0_2 provideIoDispatcher() {
    return b_2.c(DispatcherModule.INSTANCE.provideMainDispatcher());
  }
}
