/*
 * Static and stateless; every call goes back to the AppModule instance passed in, and a null there
 * surfaces as NullPointerException.
 */
package app.di;

import app.prefs3.RecorderSettings;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RecordRepositoryFactory implements Factory {
  /**
   * Hands out the RecorderSettings from component.provideRecorderSettings through Preconditions.checkNotNullFromProvides.
   */
  public static RecorderSettings provideRecorderSettings(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideRecorderSettings());
  }
}
