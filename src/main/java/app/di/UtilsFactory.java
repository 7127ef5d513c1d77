package app.di;

import com.welbevel.utilslib.utils.SoundWordStore;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Takes no inputs; the store comes from the shared SoundWordModule instance.
 */
public abstract class UtilsFactory implements Factory {
    public static SoundWordStore provideUtils() {
        return Preconditions.checkNotNullFromProvides(SoundWordModule.INSTANCE.provideSoundWordStore());
    }
}
