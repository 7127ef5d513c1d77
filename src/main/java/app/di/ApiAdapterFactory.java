package app.di;

import app.cloud.TranslateApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * TranslateApi from ServiceFactory.createTranslateApi. Unlike ApiServiceFactory, it takes no
 * Retrofit argument.
 */
public abstract class ApiAdapterFactory implements Factory {
    public static TranslateApi provideTranslateApi() {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createTranslateApi());
    }
}
