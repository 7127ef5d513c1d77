package app.di;

import app.prefs3.RecorderSettings;
import ni.b_2;
import uj.a_2;

public final class RecordRepositoryFactory implements a_2 {
  /**
   * Hands out the component's user info store through b_2.c.
   */
  public static RecorderSettings provideRecordRepository(AppComponent component) {
    return b_2.c(component.provideUserInfoStore());
  }
}
