package app.di;

import android.content.Context;

import app.files.FileNameBuilder;
import app.media.transcode.MediaTranscoder;
import com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel;
import com.solnero.androidrecorder.module.record.dialog.PcmProgressDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import ni.b_2;
import uj.a_2;

public final class AbnormalExitPcmViewModelFactory implements a_2 {
  /**
   * Forwards context, the OK/cancel dialog, the PCM progress dialog, fileNameBuilder and
   * transcodeResolver in this order.
   */
  public static AbnormalExitPcmViewModel provideAbnormalExitPcmViewModel(Context context,
      OkCancelDialog advDialog, PcmProgressDialog editDialog, FileNameBuilder fileNameBuilder,
      MediaTranscoder transcodeResolver) {
    return b_2.c(ViewModelCreators.INSTANCE.createAbnormalExitPcmViewModel(context, advDialog, editDialog, fileNameBuilder, transcodeResolver));
  }
}
