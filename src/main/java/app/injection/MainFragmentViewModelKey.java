package app.injection;

import uj.a_2;

import ni.b_2;

public final class MainFragmentViewModelKey implements a_2 {
    /**
     * Derived from the MainFragmentViewModel class name, so editing that string changes this key.
     */
    public static String getMainFragmentViewModelKey() {
        return b_2.c(MainFragmentViewModelName.getMainFragmentViewModelName());
    }
}
