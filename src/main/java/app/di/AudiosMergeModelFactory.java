/*
 * Supplies an AudiosMergeModel by forwarding a context, two dialogs, a FileNameBuilder and a
 * MediaTranscoder to ViewModelCreators.
 */
package app.di;

import android.content.Context;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import com.solnero.androidrecorder.module.main.util.AudiosMergeModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudiosMergeModelFactory implements Factory {
  public static AudiosMergeModel provideAudiosMergeModel(Context context, OkCancelDialog advDialog,
      TaskProcessingDialog editDialog, FileNameBuilder fileNameBuilder,
      MediaTranscoder transcodeResolver) {
    // Uses plain checkNotNull rather than checkNotNullFromProvides, but a null result still throws
    // NullPointerException before reaching the caller.
    return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudiosMergeModel(context, advDialog, editDialog, fileNameBuilder, transcodeResolver));
  }
}
