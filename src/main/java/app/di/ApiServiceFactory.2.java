package app.di;

import retrofit2.Retrofit;

import app.request.AccountInfoService;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Two factories return a Retrofit, and the injector decides which one reaches this service.
 */
public final class ApiServiceFactory implements Injectable {
    public static AccountInfoService provideApiService(Retrofit retrofit) {
        return Preconditions.checkNotNull(ServiceFactory.INSTANCE.createAccountInfoService(retrofit));
    }
}
