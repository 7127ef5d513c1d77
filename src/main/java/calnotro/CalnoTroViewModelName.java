package calnotro;

/**
 * Holds the class name of the text-to-voice view model.
 */
public final class CalnoTroViewModelName {
    /**
     * @return the fully qualified class name of the text-to-voice view model
     */
    public static String getViewModelClassName() {
        // Kept as a string literal, so renaming the view model class does not update it.
        return "com.solnero.androidrecorder.feature.calnotro.ui.CalnoTroViewModel";
    }
}
