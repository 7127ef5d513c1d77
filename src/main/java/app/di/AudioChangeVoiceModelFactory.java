/*
 * Supplies an AudioChangeVoiceModel by passing a context, an OkCancelDialog, a
 * TaskProcessingDialog, a UseCaseRegistry and a ResourceProvider to ViewModelCreators.
 */
package app.di;

import android.content.Context;

import app.core.ResourceProvider;
import app.core.UseCaseRegistry;
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AudioChangeVoiceModelFactory implements Factory {
  public static AudioChangeVoiceModel provideAudioChangeVoiceModel(Context context,
      OkCancelDialog advDialog, TaskProcessingDialog editDialog, UseCaseRegistry cloudRepository,
      ResourceProvider scope) {
    // Argument order matches the creator's; checkNotNullFromProvides throws NullPointerException
    // with a provider message when the result is null.
    return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createAudioChangeVoiceModel(context, advDialog, editDialog, cloudRepository, scope));
  }
}
