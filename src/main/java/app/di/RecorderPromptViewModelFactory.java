package app.di;

import android.content.Context;

import app.config.ServerClock;
import app.files.FileNameBuilder;
import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import ni.b_2;
import prefs.textsize.RecorderPromptPrefs;
import uj.a_2;

public final class RecorderPromptViewModelFactory implements a_2 {
  /**
   * Forwards six arguments in order. The ServerClock, named subscriptionRepository, goes fourth
   * and recorderPromptPrefs fifth.
   */
  public static RecorderPromptViewModel provideRecorderPromptViewModel(Context context,
      AppSettings globalPrefs, RecorderSettings appPrefs, ServerClock subscriptionRepository,
      RecorderPromptPrefs recorderPromptPrefs, FileNameBuilder fileNameBuilder) {
    return b_2.c(ViewModelCreators.INSTANCE.createRecorderPromptViewModel(context, globalPrefs, appPrefs, subscriptionRepository, recorderPromptPrefs, fileNameBuilder));
  }
}
