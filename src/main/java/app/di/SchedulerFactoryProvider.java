/*
 * Argument-free static provider of a TranslateService from the ServiceFactory singleton; a null
 * service throws NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import service.TranslateService;
import dagger.internal.Factory;

public abstract class SchedulerFactoryProvider implements Factory {
  /**
   * Returns ServiceFactory.createTranslateService through Preconditions.checkNotNullFromProvides; no arguments needed.
   */
  public static TranslateService provideTranslateService() {
    return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createTranslateService());
  }
}
