package app.di;

import android.content.Context;

import app.callavio.AudioAssetCopier;
import ni.b_2;
import uj.a_2;

public final class FileRepositoryFactory implements a_2 {
  /**
   * Calls provideAssetFileCopy on the given DialogModule instance, through b_2.c.
   */
  public static AudioAssetCopier provideFileRepository(DialogModule instance, Context context) {
    return b_2.c(instance.provideAssetFileCopy(context));
  }
}
