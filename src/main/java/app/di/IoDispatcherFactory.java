/*
 * Argument-free static provider of a CoroutineDispatcher taken from the DispatcherModule
 * singleton; a null from the module throws NullPointerException.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class IoDispatcherFactory implements Factory {
  /**
   * Returns DispatcherModule.provideMainDispatcher through Preconditions.checkNotNullFromProvides.
   */
  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideMainDispatcher());
  }
}
