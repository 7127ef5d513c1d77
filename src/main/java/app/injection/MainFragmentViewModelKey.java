/*
 * Supplies the MainFragmentViewModel class name as a key, passed through Dagger's non-null check.
 */
package app.injection;


import dagger.internal.Preconditions;

public final class MainFragmentViewModelKey {
    public static String getMainFragmentViewModelKey() {
        return Preconditions.checkNotNullFromProvides(MainFragmentViewModelName.getMainFragmentViewModelName());
    }
}
