package app.viewmodel;

import ni.b_2;
import uj.a_2;

public final class ViewModelNameResolver implements a_2 {

    public static String resolveViewModelName() {
        // Passes the fixed view model name through b_2.c and returns the result.
        return b_2.c(ViewModelNames.getViewModelName());
    }
}
