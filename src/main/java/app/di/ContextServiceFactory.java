/*
 * Returns the SoundEffectAdapter that DialogModule.provideRecordAdapter builds from a context.
 * SelectRecordEffectDialogFactory takes this type as its adapter.
 */
package app.di;

import android.content.Context;

import app.language2.SoundEffectAdapter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ContextServiceFactory implements Factory {
    public static SoundEffectAdapter provideRecordAdapter(DialogModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideRecordAdapter(context));
    }
}
