/*
 * Supplies a RecorderPromptViewModel by passing a context, AppSettings, RecorderSettings, a
 * ServerClock, RecorderPromptPrefs and a FileNameBuilder to ViewModelCreators.
 */
package app.di;

import android.content.Context;

import app.config.ServerClock;
import app.files.FileNameBuilder;
import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import dagger.internal.Preconditions;
import prefs.textsize.RecorderPromptPrefs;
import dagger.internal.Factory;

public abstract class RecorderPromptViewModelFactory implements Factory {
  public static RecorderPromptViewModel provideRecorderPromptViewModel(Context context,
      AppSettings globalPrefs, RecorderSettings appPrefs, ServerClock subscriptionRepository,
      RecorderPromptPrefs recorderPromptPrefs, FileNameBuilder fileNameBuilder) {
    // AppSettings comes before RecorderSettings here, the reverse of
    // RecordAndTranslatingViewModelFactory, so keep the argument order matched; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createRecorderPromptViewModel(context, globalPrefs, appPrefs, subscriptionRepository, recorderPromptPrefs, fileNameBuilder));
  }
}
