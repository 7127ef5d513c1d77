package app.di;

import android.content.Context;

import app.files.FileNameBuilder;
import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel;
import ni.b_2;
import uj.a_2;

public final class RecorderViewModelFactory implements a_2 {
  /**
   * Forwards context, globalPrefs, appPrefs and fileNameBuilder in this order to
   * createRecorderViewModel.
   */
  public static RecorderViewModel provideRecorderViewModel(Context context, AppSettings globalPrefs,
      RecorderSettings appPrefs, FileNameBuilder fileNameBuilder) {
    return b_2.c(ViewModelCreators.INSTANCE.createRecorderViewModel(context, globalPrefs, appPrefs, fileNameBuilder));
  }
}
