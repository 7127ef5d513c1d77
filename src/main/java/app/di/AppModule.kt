/*
 * Factory methods that hand out app dependencies, holding no state of their own, so they can be
 * called in any order. Five of them return whatever getInstance() or instance yields: AppSettings,
 * AbTestManager, UserSession, ServerClock and UseCaseRegistry. The other five construct a new
 * object on every call: RecordConfig, RecorderSettings, RecorderPromptPrefs, BackgroundTaskManager
 * and FileSearchProvider. Only the Context-taking and multi-argument providers need inputs from
 * the caller.
 */
package app.di

import android.content.Context
import app.background.BackgroundTaskManager
import app.config.ServerClock
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import app.data.search.FileSearchProvider
import app.data.search.SearchFileRepository
import prefs.textsize.RecorderPromptPrefs
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.prefs3.UserSession
import app.recorder.RecordConfig
import app.translate3.TranslateRepository
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest

class AppModule {

    /**
     * Each call builds a separate RecordConfig with the same fixed values, so a caller that
     * changes one config does not affect configs handed out earlier or later.
     */
    fun provideRecordConfig(): RecordConfig {
        val config = RecordConfig()
        config.sampleRate = 16000
        config.bufferSize = 256000
        config.channels = 1
        config.bitDepth = 16
        config.volume = 80
        config.gain = 80
        return config
    }

    fun provideAppSettings(): AppSettings = AppSettings.getInstance()

    fun provideUserSession(): AbTestManager = AbTestManager.instance

    fun provideRecorderSettings(): RecorderSettings = RecorderSettings()

    fun provideUserInfoHolder(): UserSession = UserSession.getInstance()

    fun provideServerClock(): ServerClock = ServerClock.getInstance()

    fun provideLocalStore(context: Context): RecorderPromptPrefs =
        RecorderPromptPrefs(context)

    fun provideTransientDataProvider(): UseCaseRegistry =
        UseCaseRegistry.getInstance()

    /**
     * Forwards its five arguments to the BackgroundTaskManager constructor in the order they are
     * received.
     */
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

    fun provideSearchFileRepository(): SearchFileRepository = FileSearchProvider()
}
