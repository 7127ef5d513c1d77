/*
 * Returns a constant fully qualified class name string, which RecordSettingViewModelKey uses as a
 * key.
 */
package app.audio;

public final class RecordSettingViewModelHolder {
    public static String getClassName() {
        return "com.solnero.androidrecorder.function.recorder.RecordSettingViewModel";
    }
}
