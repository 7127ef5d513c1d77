/*
 * Supplies a RecordAndTranslatingViewModel by passing a context, RecorderSettings, UserSession,
 * AppSettings and a FileNameBuilder to ViewModelCreators.
 */
package app.di;

import android.content.Context;

import app.files.FileNameBuilder;
import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import app.prefs3.UserSession;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RecordAndTranslatingViewModelFactory implements Factory {
  public static RecordAndTranslatingViewModel provideRecordAndTranslatingViewModel(Context context,
      RecorderSettings appPrefs, UserSession userCache, AppSettings globalPrefs,
      FileNameBuilder fileNameBuilder) {
    // The order here is RecorderSettings, then UserSession, then AppSettings; a null result throws
    // NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createRecordAndTranslatingViewModel(context, appPrefs, userCache, globalPrefs, fileNameBuilder));
  }
}
