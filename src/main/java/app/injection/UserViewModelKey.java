/*
 * Returns the UserViewModel class name as a key, through Dagger's non-null check.
 */
package app.injection;

import dagger.internal.Preconditions;

public final class UserViewModelKey {
    public static String getUserViewModelKey() {
        return Preconditions.checkNotNullFromProvides(UserViewModelName.getUserViewModelName());
    }
}
