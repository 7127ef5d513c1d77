/*
 * Supplies a ToolsFragmentViewModel by forwarding a context, a UseCaseRegistry and a SoLibRepo to
 * ViewModelCreators.
 */
package app.di;

import android.content.Context;

import app.core.UseCaseRegistry;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;
import media.SoLibRepo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ToolsFragmentViewModelFactory implements Factory {
  public static ToolsFragmentViewModel provideToolsFragmentViewModel(Context context,
      UseCaseRegistry cloudRepository, SoLibRepo soLib) {
    // A null result throws NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createToolsFragmentViewModel(context, cloudRepository, soLib));
  }
}
