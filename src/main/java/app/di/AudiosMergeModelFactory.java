package app.di;

import android.content.Context;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import com.solnero.androidrecorder.module.main.util.AudiosMergeModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import ni.b_2;
import uj.a_2;

public final class AudiosMergeModelFactory implements a_2 {
  /**
   * Forwards context, both dialogs, fileNameBuilder and transcodeResolver in this order to
   * createAudiosMergeModel.
   */
  public static AudiosMergeModel provideAudiosMergeModel(Context context, OkCancelDialog advDialog,
      TaskProcessingDialog editDialog, FileNameBuilder fileNameBuilder,
      MediaTranscoder transcodeResolver) {
    return b_2.c(ViewModelCreators.INSTANCE.createAudiosMergeModel(context, advDialog, editDialog, fileNameBuilder, transcodeResolver));
  }
}
