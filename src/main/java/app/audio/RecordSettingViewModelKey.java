/*
 * Exposes the holder's class-name string as a key, throwing if it is null.
 */
package app.audio;

import dagger.internal.Preconditions;

public final class RecordSettingViewModelKey {

  public static String getKey() {
    return Preconditions.checkNotNull(RecordSettingViewModelHolder.getClassName());
  }
}
