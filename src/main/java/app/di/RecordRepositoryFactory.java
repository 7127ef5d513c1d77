package app.di;

import app.prefs3.RecorderSettings;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RecordRepositoryFactory implements Factory {
  /**
   * Hands out the component's user info store through Preconditions.checkNotNullFromProvides.
   */
  public static RecorderSettings provideRecordRepository(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideUserInfoStore());
  }
}
