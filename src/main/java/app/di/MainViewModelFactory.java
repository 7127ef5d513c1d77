/*
 * Supplies the MainViewModel from ViewModelCreators, passing ten inputs in parameter order. They
 * are a context, a coupon dialog, AppSettings, UserSession, a network check request, UserRepo, a
 * domain check use case, the storage path provider, TtsIllegalCharRepository and
 * IllegalCharFilter.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog;
import com.solnero.androidrecorder.module.main.activity.MainViewModel;

import netcheck.NetworkCheckRequest;
import app.domaincheck.DomainCheckUseCase;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.request.UserRepo;
import app.calnotro.rules.IllegalCharFilter;
import storage.StoragePathProvider;
import tts.repository.TtsIllegalCharRepository;
import dagger.internal.Preconditions;

/**
 * A final class that does not implement Factory and declares only this static method.
 */
public final class MainViewModelFactory {
    public static MainViewModel provideMainViewModel(Context context, NewCouponDialog couponDialog, AppSettings appSettings, UserSession userSession, NetworkCheckRequest networkCheckRequest, UserRepo userRepo, DomainCheckUseCase domainCheckUseCase, StoragePathProvider storagePathProvider, TtsIllegalCharRepository illegalCharRepository, IllegalCharFilter illegalCharFilter) {
        // checkNotNullFromProvides throws NullPointerException if the view model is null.
        return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createMainViewModel(context, couponDialog, appSettings, userSession, networkCheckRequest, userRepo, domainCheckUseCase, storagePathProvider, illegalCharRepository, illegalCharFilter));
    }
}
