/*
 * Supplies the SoundEffectViewModelName key string, which Dagger's Preconditions rejects if it is
 * null.
 */
package app.share3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SoundEffectViewModelKeyProvider implements Factory {
  public static String getClassName() {
    return Preconditions.checkNotNullFromProvides(SoundEffectViewModelName.getClassName());
  }
}
