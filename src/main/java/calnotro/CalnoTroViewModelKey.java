package calnotro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key of the text-to-voice view model.
 */
public final class CalnoTroViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    /**
     * @return the view model class name, checked to be non-null
     */
    public static String getViewModelKey() {
        // The key comes from the class name string, so changing that string changes the key.
        return Preconditions.checkNotNullFromProvides(CalnoTroViewModelName.getViewModelClassName());
    }
}
