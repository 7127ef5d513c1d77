package app.di;

import app.prefs3.UserSession;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class UserRepositoryFactory implements Factory {
  public static UserSession provideUserRepository(AppModule component) {
    // Hands out the component's user info holder through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(component.provideUserInfoHolder());
  }
}
