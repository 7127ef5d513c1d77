package app.di;

import android.content.Context;

import app.settings.LaunchPrefs;
import com.solnero.androidrecorder.module.buy.activity.BasePayModel;
import com.solnero.androidrecorder.module.buy.activity.PayViewModel;
import dagger.internal.Preconditions;

public final class PayViewModelFactory {
  public static PayViewModel providePayViewModel(Context context, BasePayModel model,
      LaunchPrefs appPrefs) {
    // Forwards context, model and appPrefs unchanged to ViewModelCreators.createPayViewModel, then
    // passes the result through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createPayViewModel(context, model, appPrefs));
  }
}
