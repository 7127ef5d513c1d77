package app.di;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class CoroutineScopeFactory implements Factory {
  /**
   * Gets the scope from CoreModule.provideCoroutineScope and passes it through Preconditions.checkNotNullFromProvides.
   */
  public static CoroutineScope provideCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideCoroutineScope());
  }
}
