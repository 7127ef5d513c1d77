package app.di;

import app.core.UseCaseRegistry;
import ni.b_2;
import uj.a_2;

public final class AccountRepositoryFactory implements a_2 {
  /**
   * Hands out component.provideTransientDataProvider through b_2.c.
   */
  public static UseCaseRegistry provideAccountRepository(AppComponent component) {
    return b_2.c(component.provideTransientDataProvider());
  }
}
