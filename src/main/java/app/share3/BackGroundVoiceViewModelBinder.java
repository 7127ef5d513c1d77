/*
 * Lets an AudioToSrtManager receive a UseCaseRegistry by assigning its transientDataProvider field
 * directly.
 */
package app.share3;

import app.core.UseCaseRegistry;

public final class BackGroundVoiceViewModelBinder {
  public static void bindCallback(AudioToSrtManager target, UseCaseRegistry callback) {
    target.transientDataProvider = callback;
  }
}
