package app.di;

import kotlinx.coroutines.h0_2;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class IoDispatcherFactory implements Factory {
  /**
   * Returns DispatcherModule.provideMainDispatcher through b_2.c.
   */
  public static h0_2 provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideMainDispatcher());
  }
}
