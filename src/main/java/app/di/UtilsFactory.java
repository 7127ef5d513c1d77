/*
 * Returns the SPUtils store from SoundWordModule.provideSoundWordStore, throwing
 * NullPointerException if it is null.
 */
package app.di;

import com.blankj.utilcode.util.SPUtils;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class UtilsFactory implements Factory {
    public static SPUtils provideUtils() {
        return Preconditions.checkNotNullFromProvides(SoundWordModule.INSTANCE.provideSoundWordStore());
    }
}
