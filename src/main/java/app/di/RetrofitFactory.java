/*
 * Returns NetworkModule's base Retrofit, which needs no inputs, unlike the Gson-based one in
 * GsonRetrofitFactory.
 */
package app.di;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RetrofitFactory implements Factory {
    public static Retrofit provideRetrofit() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseRetrofit());
    }
}
