package app.di;

import com.welbevel.utilslib.utils.SoundWordStore;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Takes no inputs; the store comes from the shared SoundWordModule instance.
 */
public final class UtilsFactory implements Injectable {
    public static SoundWordStore provideUtils() {
        return Preconditions.checkNotNull(SoundWordModule.INSTANCE.provideSoundWordStore());
    }
}
