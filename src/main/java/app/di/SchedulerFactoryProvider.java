package app.di;

import ni.b_2;
import scheduler.SchedulerFactory;
import uj.a_2;

public final class SchedulerFactoryProvider implements a_2 {
  /**
   * Returns ServiceFactory.createTranslateService through b_2.c; no arguments needed.
   */
  public static SchedulerFactory provideSchedulerFactory() {
    return b_2.c(ServiceFactory.INSTANCE.createTranslateService());
  }
}
