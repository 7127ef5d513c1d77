package app.adapter4;

import android.content.Context;

import injectable.Injectable;

public final class DataStoreModule implements Injectable {
  /**
   * Returns a new adapter on every call; nothing is cached.
   */
  public static AudioMergeSelectAdapter provideDataStore(Context context) {
    return new AudioMergeSelectAdapter(context);
  }
}
