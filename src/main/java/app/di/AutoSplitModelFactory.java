package app.di;

import android.content.Context;

import app.media.transcode.MediaTranscoder;
import com.solnero.androidrecorder.module.main.util.AutoSplitModel;
import ni.b_2;
import uj.a_2;

public final class AutoSplitModelFactory implements a_2 {
  /**
   * Forwards context and transcodeResolver to createAutoSplitModel, through b_2.c.
   */
  public static AutoSplitModel provideAutoSplitModel(Context context,
      MediaTranscoder transcodeResolver) {
    return b_2.c(ViewModelCreators.INSTANCE.createAutoSplitModel(context, transcodeResolver));
  }
}
