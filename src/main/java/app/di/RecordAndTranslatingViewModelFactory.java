package app.di;

import android.content.Context;

import app.files.FileNameBuilder;
import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import app.prefs3.UserSession;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel;
import ni.b_2;
import uj.a_2;

public final class RecordAndTranslatingViewModelFactory implements a_2 {
  /**
   * Forwards all five arguments in this order to createRecordAndTranslatingViewModel. Any change
   * to the parameter order must be mirrored there.
   */
  public static RecordAndTranslatingViewModel provideRecordAndTranslatingViewModel(Context context,
      RecorderSettings appPrefs, UserSession userCache, AppSettings globalPrefs,
      FileNameBuilder fileNameBuilder) {
    return b_2.c(ViewModelCreators.INSTANCE.createRecordAndTranslatingViewModel(context, appPrefs, userCache, globalPrefs, fileNameBuilder));
  }
}
