package app.di;

import android.content.Context;

import app.settings.LaunchPrefs;
import com.solnero.androidrecorder.module.buy.activity.BasePayModel;
import com.solnero.androidrecorder.module.buy.activity.PayViewModel;
import ni.b_2;
import uj.a_2;

public final class PayViewModelFactory implements a_2 {
  public static PayViewModel providePayViewModel(Context context, BasePayModel model,
      LaunchPrefs appPrefs) {
    // Forwards context, model and appPrefs unchanged to ViewModelCreators.createPayViewModel, then
    // passes the result through b_2.c.
    return b_2.c(ViewModelCreators.INSTANCE.createPayViewModel(context, model, appPrefs));
  }
}
