/*
 * Supplies an AudioMixingModel from ViewModelCreators, built from a context, an OkCancelDialog and
 * a TaskProcessingDialog.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioMixingModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudioMixingModelFactory implements Factory {
  public static AudioMixingModel provideAudioMixingModel(Context context, OkCancelDialog advDialog,
      TaskProcessingDialog editDialog) {
    // Preconditions.checkNotNull makes a null model fail here with NullPointerException rather
    // than later at its first use.
    return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createAudioMixingModel(context, advDialog, editDialog));
  }
}
