/*
 * Wires the networking pieces: an error channel and the ApiClient around it, a header interceptor
 * and a silent logging interceptor, and an OkHttp client and Retrofit instance built from them for
 * the OCR service. The base Retrofit is not built here; it comes from the ApiServiceManager
 * singleton.
 */
package app.di

import app.api.error.ErrorEventChannel
import app.config.UrlConfig
import app.domain.DomainChecker
import app.net.ApiServiceManager
import app.network.interceptor.HeaderInterceptor
import com.google.gson.Gson
import network.ApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {

    /**
     * The caller supplies the channel, so passing the instance from provideErrorManager makes the
     * client and other listeners share it.
     */
    fun provideErrorHandler(errorManager: ErrorEventChannel): ApiClient {
        return ApiClient(errorManager)
    }

    fun provideBaseRetrofit(): Retrofit {
        return ApiServiceManager.getInstance().baseUrlRetrofit
    }

    fun provideDomainChecker(): DomainChecker {
        return DomainChecker()
    }

    fun provideErrorManager(): ErrorEventChannel {
        // Each call makes a new channel, so callers only share one if they pass the same instance
        // around.
        return ErrorEventChannel()
    }

    fun provideHeaderInterceptor(): HeaderInterceptor {
        return HeaderInterceptor()
    }

    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // NONE keeps headers and request and response bodies out of the log.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    fun provideOcrOkHttpClient(
        headerInterceptor: HeaderInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // Connect, read and write each time out after 30 seconds. The header interceptor runs once
        // per call at the application level. The logging interceptor sits at the network level and
        // would see each request as it goes on the wire.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(loggingInterceptor)
            .build()
    }

    fun provideOcrRetrofit(
        gson: Gson,
        ocrOkHttpClient: OkHttpClient
    ): Retrofit {
        // Retrofit tries converter factories in order. The scalars factory takes String and
        // primitive bodies as plain text, and everything else falls through to Gson.
        return Retrofit.Builder()
            .baseUrl(UrlConfig.getApiHost())
            .client(ocrOkHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
