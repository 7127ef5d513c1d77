package app.di;

import app.cloud.ShareApi;
import ni.b_2;
import uj.a_2;

public final class HistoryRepositoryFactory implements a_2 {
  /**
   * Returns ServiceFactory.createShareService through b_2.c; no arguments needed.
   */
  public static ShareApi provideHistoryRepository() {
    return b_2.c(ServiceFactory.INSTANCE.createShareService());
  }
}
