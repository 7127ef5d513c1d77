/*
 * Asks a DialogModule instance for an AudioAssetCopier tied to the given Context; the null check
 * throws NullPointerException if the module returns null.
 */
package app.di;

import android.content.Context;

import app.callavio.AudioAssetCopier;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class FileRepositoryFactory implements Factory {
  /**
   * Calls provideAssetFileCopy on the given DialogModule instance, through checkNotNullFromProvides.
   */
  public static AudioAssetCopier provideAssetFileCopy(DialogModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssetFileCopy(context));
  }
}
