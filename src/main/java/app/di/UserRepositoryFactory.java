package app.di;

import app.prefs3.UserSession;
import ni.b_2;
import uj.a_2;

public final class UserRepositoryFactory implements a_2 {
  public static UserSession provideUserRepository(AppComponent component) {
    // Hands out the component's user info holder through b_2.c.
    return b_2.c(component.provideUserInfoHolder());
  }
}
