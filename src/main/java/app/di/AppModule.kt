package app.di

import android.content.Context
import app.background.BackgroundTaskManager
import app.config.ServerClock
import app.core.ResourceProvider
import app.core.UseCaseRegistry
// stay-out: P4 import app.data.search.FileSearchProvider
// stay-out: P4 import app.data.search.SearchFileRepository
import prefs.textsize.RecorderPromptPrefs
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
// stay-out: P1 import app.prefs3.RecorderSettings
import app.prefs3.UserSession
// stay-out: P5 import app.recorder.RecordConfig
import app.translate3.TranslateRepository
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest

class AppModule {

    // stay-out: P5 /**
     // stay-out: P5 * Mono 16-bit audio at 16000 samples a second is 2 bytes per sample, so 32000 bytes a second;
     // stay-out: P5 * the 256000-byte buffer holds 8 seconds.
     // stay-out: P5 */
    // stay-out: P5 fun provideRecordConfig(): RecordConfig {
        // stay-out: P5 val config = RecordConfig()
        // stay-out: P5 config.sampleRate = 16000
        // stay-out: P5 config.bufferSize = 256000
        // stay-out: P5 config.channels = 1
        // stay-out: P5 config.bitDepth = 16
        // stay-out: P5 config.volume = 80
        // stay-out: P5 config.gain = 80
        // stay-out: P5 return config
    // stay-out: P5 }

    /**
     * Hands out the shared instance, so every caller sees the same settings object.
     */
    fun provideDeviceInfo(): AppSettings = AppSettings.getInstance()

    fun provideUserSession(): AbTestManager = AbTestManager.instance

    // stay-out: P1 /**
     // stay-out: P1 * Unlike its neighbours, this builds a new RecorderSettings on every call.
     // stay-out: P1 */
    // stay-out: P1 fun provideUserInfoStore(): RecorderSettings = RecorderSettings()

    fun provideUserInfoHolder(): UserSession = UserSession.getInstance()

    fun provideServerClock(): ServerClock = ServerClock.getInstance()

    fun provideLocalStore(context: Context): RecorderPromptPrefs =
        RecorderPromptPrefs(context)

    /**
     * Returns the synchronized shared registry, not a fresh one.
     */
    fun provideTransientDataProvider(): UseCaseRegistry =
        UseCaseRegistry.getInstance()

    fun provideTranslateUseCase(
        context: Context,
        translateRepository: TranslateRepository,
        transientDataProvider: UseCaseRegistry,
        resourceProvider: ResourceProvider,
        vipInfoRequest: VipInfoRequest,
    ): BackgroundTaskManager =
        BackgroundTaskManager(
            context, translateRepository, transientDataProvider, resourceProvider, vipInfoRequest,
        )

    // stay-out: P4 fun provideTranscriptionEngine(): SearchFileRepository = FileSearchProvider()
}
