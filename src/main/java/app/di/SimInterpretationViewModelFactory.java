/*
 * Supplies a SimInterpretationViewModel by passing a context, RecorderSettings, AppSettings, a
 * ServerClock, a Translator and a FileNameBuilder to ViewModelCreators.
 */
package app.di;

import android.content.Context;

import app.config.ServerClock;
import app.files.FileNameBuilder;
import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import app.translate2.Translator;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SimInterpretationViewModelFactory implements Factory {
  public static SimInterpretationViewModel provideSimInterpretationViewModel(Context context,
      RecorderSettings appPrefs, AppSettings globalPrefs, ServerClock subscriptionRepository,
      Translator translator, FileNameBuilder fileNameBuilder) {
    // Plain checkNotNull guards the result, so a null model throws NullPointerException.
    // RecorderSettings comes before AppSettings here, unlike in RecorderPromptViewModelFactory.
    return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createSimInterpretationViewModel(context, appPrefs, globalPrefs, subscriptionRepository, translator, fileNameBuilder));
  }
}
