/*
 * Returns the Retrofit that NetworkModule.provideOcrRetrofit builds from a Gson and an
 * OkHttpClient of the type HttpServiceFactory returns.
 */
package app.di;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import dagger.internal.Factory;

public abstract class GsonRetrofitFactory implements Factory {
    public static Retrofit provideGsonRetrofit(Gson gson, OkHttpClient client) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOcrRetrofit(gson, client));
    }
}
