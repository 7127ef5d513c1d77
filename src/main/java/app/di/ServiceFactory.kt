/*
 * Builds Retrofit-backed implementations of the app's API interfaces, and every method except
 * createCloudRepository returns retrofit.create of one interface. Four factories use a Retrofit
 * passed in by the caller, so their paths resolve against that instance's base URL. The others
 * take one of the four ApiServiceManager clients: base URL, cloud URL, network check or OCPC.
 * createCloudRepository wraps a ShareService, such as the one createCloudUploadService returns.
 */
package app.di

import app.cloud.CloudRepository
import app.cloud.TranslateApi
import app.cloud.ShareApi
import app.net.ApiServiceManager
import app.netcheck.NetworkCheckService
import app.ocr.OcrApiService
import app.request.AccountInfoService
import remote.ShareService
import com.solnero.androidrecorder.network.repository.net.OcpcService
import app.template.TemplateService
import service.TranslateService
import app.tts.TtsIllegalCharApi
import retrofit2.Retrofit

object ServiceFactory {

    /**
     * AccountInfoService paths such as api/v4/memprofile are resolved against the base URL of
     * whichever Retrofit is passed here.
     */
    fun createAccountInfoService(retrofit: Retrofit): AccountInfoService =
        retrofit.create(AccountInfoService::class.java)

    /**
     * The translate API goes through the same base-URL client as the share and translate services.
     */
    fun createTranslateApi(): TranslateApi =
        ApiServiceManager.getInstance().getBaseUrlRetrofit()
            .create(TranslateApi::class.java)

    fun createCloudRepository(service: ShareService): CloudRepository =
        CloudRepository(service)

    /**
     * ShareService uses the cloud-URL client, while ShareApi in createShareService uses the
     * base-URL client.
     */
    fun createCloudUploadService(): ShareService =
        ApiServiceManager.getInstance().getBaseCloudUrlRetrofit()
            .create(ShareService::class.java)

    fun createNetworkCheckService(): NetworkCheckService =
        ApiServiceManager.getInstance().getNetworkCheckRetrofit()
            .create(NetworkCheckService::class.java)

    fun createOcpcService(): OcpcService =
        ApiServiceManager.getInstance().getBaseOcpcRetrofit()
            .create(OcpcService::class.java)

    fun createOcrApiService(retrofit: Retrofit): OcrApiService =
        retrofit.create(OcrApiService::class.java)

    fun createShareService(): ShareApi =
        ApiServiceManager.getInstance().getBaseUrlRetrofit()
            .create(ShareApi::class.java)

    fun createTtsIllegalCharApi(retrofit: Retrofit): TtsIllegalCharApi =
        retrofit.create(TtsIllegalCharApi::class.java)

    fun createTranslateService(): TranslateService =
        ApiServiceManager.getInstance().getBaseUrlRetrofit()
            .create(TranslateService::class.java)

    fun createTemplateService(retrofit: Retrofit): TemplateService =
        retrofit.create(TemplateService::class.java)
}
