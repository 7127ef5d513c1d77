package app.di;

import android.content.Context;

import app.language2.SoundEffectAdapter;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Supplies the SoundEffectAdapter that SelectRecordEffectDialogFactory requires, using the given
 * module and context.
 */
public final class ContextServiceFactory implements Injectable {
    public static SoundEffectAdapter provideService(DialogModule module, Context context) {
        return Preconditions.checkNotNull(module.provideRecordAdapter(context));
    }
}
