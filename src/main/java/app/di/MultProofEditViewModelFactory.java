package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.activity.MultProofEditViewModel;

import app.core.UseCaseRegistry;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Needs only Context and the use-case registry; the result passes Preconditions.checkNotNull
 * before it is returned.
 */
public final class MultProofEditViewModelFactory implements Injectable {
    public static MultProofEditViewModel provideMultProofEditViewModel(Context context, UseCaseRegistry useCaseRegistry) {
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createMultProofEditViewModel(context, useCaseRegistry));
    }
}
