/*
 * Static provider for an AutoSplitModel; apart from delegating it only checks the result, so a
 * null from ViewModelCreators throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.media.transcode.MediaTranscoder;
import com.solnero.androidrecorder.module.main.util.AutoSplitModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AutoSplitModelFactory implements Factory {
  /**
   * Forwards context and transcodeResolver to createAutoSplitModel, through Preconditions.checkNotNull.
   */
  public static AutoSplitModel provideAutoSplitModel(Context context,
      MediaTranscoder transcodeResolver) {
    return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAutoSplitModel(context, transcodeResolver));
  }
}
