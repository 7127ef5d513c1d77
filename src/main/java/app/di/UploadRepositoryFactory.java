/*
 * Supplies a BackgroundTaskManager by calling provideTranslateUseCase on an AppModule instance
 * with a context, TranslateRepository, UseCaseRegistry, ResourceProvider and VipInfoRequest.
 */
package app.di;

import android.content.Context;

import app.background.BackgroundTaskManager;
import app.core.ResourceProvider;
import app.core.UseCaseRegistry;
import app.translate3.TranslateRepository;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UploadRepositoryFactory implements Factory {
  public static BackgroundTaskManager provideUploadRepository(AppModule component,
      Context context, TranslateRepository localStore, UseCaseRegistry cloudRepository,
      ResourceProvider scope, VipInfoRequest userCache) {
    // The five values pass unchanged and in declared order; a null result throws
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(component.provideTranslateUseCase(context, localStore, cloudRepository, scope, userCache));
  }
}
