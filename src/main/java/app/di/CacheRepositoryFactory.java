/*
 * Gets RecorderPromptPrefs from an AppModule instance for a given Context; a null from the module
 * throws NullPointerException rather than being injected.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import prefs.textsize.RecorderPromptPrefs;
import dagger.internal.Factory;

public abstract class CacheRepositoryFactory implements Factory {
  /**
   * Passes the Context, named apiService here, to component.provideLocalStore, through Preconditions.checkNotNullFromProvides.
   */
  public static RecorderPromptPrefs provideLocalStore(AppModule component, Context apiService) {
    return Preconditions.checkNotNullFromProvides(component.provideLocalStore(apiService));
  }
}
