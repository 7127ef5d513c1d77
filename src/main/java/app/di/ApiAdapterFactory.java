package app.di;

import app.cloud.TranslateApi;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * TranslateApi from ServiceFactory.createConfigService. Unlike ApiServiceFactory, it takes no
 * Retrofit argument.
 */
public final class ApiAdapterFactory implements Injectable {
    public static TranslateApi provideApiAdapter() {
        return Preconditions.checkNotNull(ServiceFactory.INSTANCE.createConfigService());
    }
}
