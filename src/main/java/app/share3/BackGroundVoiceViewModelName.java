/*
 * Returns a fixed, fully qualified class-name string used as a view-model key.
 */
package app.share3;

public final class BackGroundVoiceViewModelName {
  public static String getClassName() {
    return "com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel";
  }
}
