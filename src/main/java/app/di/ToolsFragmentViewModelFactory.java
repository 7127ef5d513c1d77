package app.di;

import android.content.Context;

import app.core.UseCaseRegistry;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;
import media.SoLibRepo;
import ni.b_2;
import uj.a_2;

public final class ToolsFragmentViewModelFactory implements a_2 {
  /**
   * Forwards context, cloudRepository and soLib in this order to createToolsFragmentViewModel.
   */
  public static ToolsFragmentViewModel provideToolsFragmentViewModel(Context context,
      UseCaseRegistry cloudRepository, SoLibRepo soLib) {
    return b_2.c(ViewModelCreators.INSTANCE.createToolsFragmentViewModel(context, cloudRepository, soLib));
  }
}
