/*
 * Supplies an AbnormalExitPcmViewModel by handing a context, two dialogs, a FileNameBuilder and a
 * MediaTranscoder to the ViewModelCreators singleton.
 */
package app.di;

import android.content.Context;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel;
import com.solnero.androidrecorder.module.record.dialog.PcmProgressDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AbnormalExitPcmViewModelFactory implements Factory {
  public static AbnormalExitPcmViewModel provideAbnormalExitPcmViewModel(Context context,
      OkCancelDialog advDialog, PcmProgressDialog editDialog, FileNameBuilder fileNameBuilder,
      MediaTranscoder transcodeResolver) {
    // The five arguments pass unchanged and in order; Preconditions.checkNotNull throws
    // NullPointerException if the creator returns null.
    return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAbnormalExitPcmViewModel(context, advDialog, editDialog, fileNameBuilder, transcodeResolver));
  }
}
