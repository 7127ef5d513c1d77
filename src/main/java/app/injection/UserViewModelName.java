/*
 * Holds the fully qualified class name UserViewModelKey returns.
 */
package app.injection;

public final class UserViewModelName {
    public static String getUserViewModelName() {
        return "com.solnero.androidrecorder.module.main.fragment.UserViewModel";
    }
}
