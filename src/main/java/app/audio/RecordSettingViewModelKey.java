package app.audio;

import app.injection.Preconditions;

import app.provider.Injectable;

public final class RecordSettingViewModelKey implements Injectable {

  public static String getKey() {
    // The key is the holder's class name, checked non-null before it is returned.
    return Preconditions.checkNotNull(RecordSettingViewModelHolder.getClassName());
  }
}
