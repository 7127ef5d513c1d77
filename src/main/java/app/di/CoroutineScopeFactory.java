package app.di;

import kotlinx.coroutines.l0_2;
import ni.b_2;
import uj.a_2;

public final class CoroutineScopeFactory implements a_2 {
  /**
   * Gets the scope from CoreModule.provideCoroutineScope and passes it through b_2.c.
   */
  public static l0_2 provideCoroutineScope() {
    return b_2.c(CoreModule.INSTANCE.provideCoroutineScope());
  }
}
