package app.di;

import android.content.Context;

import ni.b_2;
import prefs.textsize.RecorderPromptPrefs;
import uj.a_2;

public final class CacheRepositoryFactory implements a_2 {
  /**
   * Passes the Context, named apiService here, to component.provideLocalStore, through b_2.c.
   */
  public static RecorderPromptPrefs provideCacheRepository(AppComponent component, Context apiService) {
    return b_2.c(component.provideLocalStore(apiService));
  }
}
