package app.di;

import android.content.Context;

import app.background.BackgroundTaskManager;
import app.core.ResourceProvider;
import app.core.UseCaseRegistry;
import app.translate3.TranslateRepository;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import ni.b_2;
import uj.a_2;

public final class UploadRepositoryFactory implements a_2 {
  /**
   * Forwards every argument except the component to provideTranslateUseCase in unchanged order;
   * the component supplies the instance.
   */
  public static BackgroundTaskManager provideUploadRepository(AppComponent component,
      Context context, TranslateRepository localStore, UseCaseRegistry cloudRepository,
      ResourceProvider scope, VipInfoRequest userCache) {
    return b_2.c(component.provideTranslateUseCase(context, localStore, cloudRepository, scope, userCache));
  }
}
