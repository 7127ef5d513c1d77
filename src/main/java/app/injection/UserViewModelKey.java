package app.injection;

import uj.a_2;

import ni.b_2;

/**
 * Derived from the UserViewModel class name, so changing that name changes this key.
 */
public final class UserViewModelKey implements a_2 {
    public static String getUserViewModelKey() {
        return b_2.c(UserViewModelName.getUserViewModelName());
    }
}
