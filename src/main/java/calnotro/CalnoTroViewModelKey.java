package calnotro;

import ni.b_2;
import uj.a_2;

/**
 * Provides the key of the text-to-voice view model.
 */
public final class CalnoTroViewModelKey implements a_2 {
    /**
     * @return the view model class name, checked to be non-null
     */
    public static String getViewModelKey() {
        // The key comes from the class name string, so changing that string changes the key.
        return b_2.c(CalnoTroViewModelName.getViewModelClassName());
    }
}
