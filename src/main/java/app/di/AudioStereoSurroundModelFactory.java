package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import ni.b_2;
import uj.a_2;

public final class AudioStereoSurroundModelFactory implements a_2 {
  /**
   * Forwards context and both dialogs in this order to createAudioStereoSurroundModel.
   */
  public static AudioStereoSurroundModel provideAudioStereoSurroundModel(Context context,
      OkCancelDialog advDialog, TaskProcessingDialog editDialog) {
    return b_2.c(ViewModelCreators.INSTANCE.createAudioStereoSurroundModel(context, advDialog, editDialog));
  }
}
