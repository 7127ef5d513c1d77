/*
 * Supplies a constant, fully qualified view model class name string.
 */
package app.viewmodel;

public final class ViewModelNames {

    public static String getViewModelName() {
        return "com.solnero.androidrecorder.feature.media.video.ui.VideoSelectViewModel";
    }
}
