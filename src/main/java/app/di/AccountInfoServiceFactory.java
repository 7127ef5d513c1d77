/*
 * Supplies the AccountInfoService that ServiceFactory builds from a given Retrofit instance.
 */
package app.di;

import retrofit2.Retrofit;

import app.request.AccountInfoService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AccountInfoServiceFactory implements Factory {
    public static AccountInfoService provideAccountInfoService(Retrofit retrofit) {
        // A null service throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createAccountInfoService(retrofit));
    }
}
