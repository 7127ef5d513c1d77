/*
 * Supplies a MultProofEditViewModel built by ViewModelCreators from a context and the use-case
 * registry.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.activity.MultProofEditViewModel;

import app.core.UseCaseRegistry;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class MultProofEditViewModelFactory implements Factory {
    public static MultProofEditViewModel provideMultProofEditViewModel(Context context, UseCaseRegistry useCaseRegistry) {
        // checkNotNullFromProvides makes a null result fail with NullPointerException instead of
        // reaching the caller.
        return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createMultProofEditViewModel(context, useCaseRegistry));
    }
}
