/*
 * Builds lazily created OkHttp clients and Retrofit instances, one pair per service, and hands out
 * service proxies and the repository that combines them. Every client adds
 * DomainFallbackInterceptor first and then, except the OCPC client, its own body interceptor.
 * Application interceptors run in the order they were added. Nothing is built until a provide
 * method first touches it. Kotlin's default lazy is synchronized, so concurrent first calls share
 * one instance.
 */
package com.solnero.androidrecorder.network.repository.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solnero.androidrecorder.network.repository.local.LocalService
import app.config.UrlConfig
import app.net.DomainFallbackInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object SingleModule {

    /**
     * Returns a new default Gson on each call, separate from the converters, which each create
     * their own default Gson.
     */
    fun provideGson(): Gson {
        return GsonBuilder()
            .create()
    }

    /**
     * Each timeout is 30 seconds, and retryOnConnectionFailure lets OkHttp retry a request after
     * some connection-level failures.
     */
    private val mOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(DomainFallbackInterceptor())
            .addInterceptor(PostInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * UrlConfig.getApiHost() is read once, on first use. Later changes to it do not affect this
     * instance.
     */
    private val mRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(mOkHttpClient)
            .baseUrl(UrlConfig.getApiHost())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call returns a new proxy over the same Retrofit, client and connection pool.
     */
    fun provideNormalService(): NormalService {
        return mRetrofit.create(NormalService::class.java)
    }

    /**
     * Configured like mOkHttpClient but a separate instance, with its own connection pool and
     * dispatcher.
     */
    private val mSpeakerOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(DomainFallbackInterceptor())
            .addInterceptor(PostInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    private val mSpeakerRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(mSpeakerOkHttpClient)
            .baseUrl(UrlConfig.getApiHost())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideSpeakerService(): SpeakerService {
        return mSpeakerRetrofit.create(SpeakerService::class.java)
    }

    /**
     * Uses FileInterceptor in place of PostInterceptor, so PostInterceptor's signing does not
     * apply to requests on this client.
     */
    private val mFileOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(DomainFallbackInterceptor())
            .addInterceptor(FileInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    private val mFileRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(mFileOkHttpClient)
            .baseUrl(UrlConfig.getApiHost())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * PostText2VoiceInterceptor keeps bodies form-encoded. Requests go to UrlConfig.getUserHost()
     * rather than apiHost.
     */
    private val mOkHttpClientText2Voice: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(DomainFallbackInterceptor())
            .addInterceptor(PostText2VoiceInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    private val mRetrofitText2Voice: Retrofit by lazy {
        Retrofit.Builder()
            .client(mOkHttpClientText2Voice)
            .baseUrl(UrlConfig.getUserHost())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideText2VoiceService(): Text2VoiceService {
        return mRetrofitText2Voice.create(Text2VoiceService::class.java)
    }

    /**
     * Carries only DomainFallbackInterceptor, so bodies go out exactly as the caller built them.
     */
    private val mOkHttpClientOcpc: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(DomainFallbackInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    private val mRetrofitOcpc: Retrofit by lazy {
        Retrofit.Builder()
            .client(mOkHttpClientOcpc)
            .baseUrl(UrlConfig.getApiHost())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideOcpcService(): OcpcService {
        return mRetrofitOcpc.create(OcpcService::class.java)
    }

    /**
     * Creates a new LocalService on each call, unlike the Retrofit-backed services, which share
     * cached clients.
     */
    fun provideLocalService(): LocalService {
        return LocalService()
    }

    /**
     * Does not call the other providers itself; the caller passes in each service, in
     * HttpRepository's constructor order.
     */
    fun provideUserRepository(
        normalService: NormalService,
        localService: LocalService,
        text2VoiceService: Text2VoiceService,
        ocpcService: OcpcService,
        speakerService: SpeakerService
    ): HttpRepository {
        return HttpRepository(
            normalService,
            localService,
            text2VoiceService,
            ocpcService,
            speakerService
        )
    }

}
