package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioMixingModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import ni.b_2;
import uj.a_2;

public final class AudioMixingModelFactory implements a_2 {
  /**
   * Forwards context and both dialogs in this order to createAudioMixingModel.
   */
  public static AudioMixingModel provideAudioMixingModel(Context context, OkCancelDialog advDialog,
      TaskProcessingDialog editDialog) {
    return b_2.c(ViewModelCreators.INSTANCE.createAudioMixingModel(context, advDialog, editDialog));
  }
}
