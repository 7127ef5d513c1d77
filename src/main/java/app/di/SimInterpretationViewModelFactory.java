package app.di;

import android.content.Context;

import app.config.ServerClock;
import app.files.FileNameBuilder;
import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import app.translate2.Translator;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel;
import ni.b_2;
import uj.a_2;

public final class SimInterpretationViewModelFactory implements a_2 {
  /**
   * Forwards six arguments in order. Here appPrefs comes before globalPrefs, the reverse of
   * createRecorderViewModel.
   */
  public static SimInterpretationViewModel provideSimInterpretationViewModel(Context context,
      RecorderSettings appPrefs, AppSettings globalPrefs, ServerClock subscriptionRepository,
      Translator translator, FileNameBuilder fileNameBuilder) {
    return b_2.c(ViewModelCreators.INSTANCE.createSimInterpretationViewModel(context, appPrefs, globalPrefs, subscriptionRepository, translator, fileNameBuilder));
  }
}
