/*
 * Holds the fully qualified class name MainFragmentViewModelKey returns.
 */
package app.injection;

public final class MainFragmentViewModelName {
    public static String getMainFragmentViewModelName() {
        return "com.solnero.androidrecorder.module.main.fragment.MainFragmentViewModel";
    }
}
