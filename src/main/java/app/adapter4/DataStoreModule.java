/*
 * Static factory that builds a fresh AudioMergeSelectAdapter from the given Context on every call,
 * so callers never share one instance through this method.
 */
package app.adapter4;

import android.content.Context;

import dagger.internal.Factory;

public abstract class DataStoreModule implements Factory {
  public static AudioMergeSelectAdapter provideAudioMergeSelectAdapter(Context context) {
    return new AudioMergeSelectAdapter(context);
  }
}
