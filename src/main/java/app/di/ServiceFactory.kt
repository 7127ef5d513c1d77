package app.di

import app.cloud.CloudRepository
import app.cloud.ConfigurationService
import app.cloud.ShareService
import app.net.ApiServiceManager
import app.netcheck.NetworkCheckService
// stay-out: P9 import app.ocr.OcrApiService
// stay-out: P10 import app.request.AccountInfoService
import app.share.CloudService
import app.share.OcpcService
import app.template.TemplateService
import app.translate.TranslateService
// stay-out: P8 import app.tts.TtsIllegalCharApi
import retrofit2.Retrofit

/**
 * Turns Retrofit interfaces into live services. Methods taking a Retrofit use whatever base URL
 * the caller built; the rest pick a fixed client from ApiServiceManager.
 */
object ServiceFactory {

    // stay-out: P10 fun createAccountInfoService(retrofit: Retrofit): AccountInfoService =
        // stay-out: P10 retrofit.create(AccountInfoService::class.java)

    /**
     * Config, share and translate services all go through the same base-URL client.
     */
    fun createConfigService(): ConfigurationService =
        ApiServiceManager.getInstance().baseUrlRetrofit()
            .create(ConfigurationService::class.java)

    /**
     * Only wraps the given service; no network client is created here.
     */
    fun createCloudRepository(service: CloudService): CloudRepository =
        CloudRepository(service)

    /**
     * Cloud uploads use their own client rather than the base-URL one.
     */
    fun createCloudUploadService(): CloudService =
        ApiServiceManager.getInstance().baseCloudUrlRetrofit()
            .create(CloudService::class.java)

    fun createNetworkCheckService(): NetworkCheckService =
        ApiServiceManager.getInstance().networkCheckRetrofit()
            .create(NetworkCheckService::class.java)

    fun createOcpcService(): OcpcService =
        ApiServiceManager.getInstance().baseOcpcRetrofit()
            .create(OcpcService::class.java)

    // stay-out: P9 fun createReportService(retrofit: Retrofit): OcrApiService =
        // stay-out: P9 retrofit.create(OcrApiService::class.java)

    fun createShareService(): ShareService =
        ApiServiceManager.getInstance().baseUrlRetrofit()
            .create(ShareService::class.java)

    // stay-out: P8 fun createFeedbackService(retrofit: Retrofit): TtsIllegalCharApi =
        // stay-out: P8 retrofit.create(TtsIllegalCharApi::class.java)

    fun createTranslateService(): TranslateService =
        ApiServiceManager.getInstance().baseUrlRetrofit()
            .create(TranslateService::class.java)

    fun createTemplateService(retrofit: Retrofit): TemplateService =
        retrofit.create(TemplateService::class.java)
}
