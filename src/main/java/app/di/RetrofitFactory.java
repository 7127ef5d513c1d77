package app.di;

import retrofit2.Retrofit;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * The base Retrofit, built with no inputs; GsonRetrofitFactory also returns a Retrofit.
 */
public final class RetrofitFactory implements Injectable {
    public static Retrofit provideRetrofit() {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideBaseRetrofit());
    }
}
