/*
 * Lets a MediaSrtTranscriber receive a UseCaseRegistry by assigning its transientDataProvider
 * field directly.
 */
package app.share3;

import app.core.UseCaseRegistry;

public final class SoundEffectViewModelBinder {
  public static void bindCallback(MediaSrtTranscriber target, UseCaseRegistry callback) {
    target.transientDataProvider = callback;
  }
}
