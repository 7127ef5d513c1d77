/*
 * Supplies an AudioStereoSurroundModel from ViewModelCreators using a context, an OkCancelDialog
 * and a TaskProcessingDialog, the same inputs the mixing provider takes.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AudioStereoSurroundModelFactory implements Factory {
  public static AudioStereoSurroundModel provideAudioStereoSurroundModel(Context context,
      OkCancelDialog advDialog, TaskProcessingDialog editDialog) {
    // A null result throws NullPointerException through checkNotNullFromProvides, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createAudioStereoSurroundModel(context, advDialog, editDialog));
  }
}
