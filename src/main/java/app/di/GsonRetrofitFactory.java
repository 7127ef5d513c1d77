package app.di;

import com.google.gson.Gson;

import app.http.OcrOkHttpClient;
import app.util.Preconditions;
import retrofit2.Retrofit;
import app.inject.Injectable;

/**
 * Retrofit built over the given Gson and the OcrOkHttpClient from HttpServiceFactory.
 */
public final class GsonRetrofitFactory implements Injectable {
    public static Retrofit provideGsonRetrofit(Gson gson, OcrOkHttpClient client) {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideOcrRetrofit(gson, client));
    }
}
