/*
 * Supplies the view-model key string from BackGroundVoiceViewModelName; get() delegates to the
 * static method, and Dagger's Preconditions throws if the value is null.
 */
package app.share3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackGroundVoiceViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return getClassName();
  }

  public static String getClassName() {
    return Preconditions.checkNotNullFromProvides(BackGroundVoiceViewModelName.getClassName());
  }
}
