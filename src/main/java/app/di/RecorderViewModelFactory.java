/*
 * Supplies a RecorderViewModel from ViewModelCreators using a context, AppSettings,
 * RecorderSettings and a FileNameBuilder.
 */
package app.di;

import android.content.Context;

import app.files.FileNameBuilder;
import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RecorderViewModelFactory implements Factory {
  public static RecorderViewModel provideRecorderViewModel(Context context, AppSettings globalPrefs,
      RecorderSettings appPrefs, FileNameBuilder fileNameBuilder) {
    // Arguments pass unchanged in declared order; checkNotNullFromProvides throws
    // NullPointerException on a null model.
    return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createRecorderViewModel(context, globalPrefs, appPrefs, fileNameBuilder));
  }
}
