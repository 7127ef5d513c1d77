/*
 * Sets up process-wide services when the app process starts and releases them in onTerminate.
 * onCreate first runs initApp (logging, download client, settings, database, activity callbacks,
 * background receiver). Only if the user has agreed to the policy does it then start the analytics
 * SDK, the tracker and a background domain check. The activity tracker, screen-off receiver,
 * language-code reset and media cache are set up either way. onTerminate undoes the registrations
 * made during onCreate and closes both floating windows.
 */
package com.solnero.androidrecorder

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import app.prefs3.AppContext
import app.prefs3.AppSettings
import app.background.BackgroundTaskManager
import app.broadcast.BroadcastSender
import com.welbevel.utilslib.utils.ActivityTracker
import com.welbevel.utilslib.utils.LogUtils
import com.welbevel.utilslib.utils.PrivacyGuard
import com.welbevel.utilslib.utils.UserManager
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.filesystem.DownloadLanguagePrefs
import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager
import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.UrlManager
import com.solnero.sensors.bean.HdContextProperties
import dagger.hilt.android.HiltAndroidApp
import app.domain.DomainStatusCache
import app.net.http.UrlHttpConnection
import com.liulishuo.filedownloader.FileDownloader
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media2.MediaCache
import app.settings.LaunchPrefs
import app.screen.ActivityAdapterCallbacks
import app.screen.ScreenAdapter
import app.sdk.SdkInitializer
import app.veldato.VeldaToManager
import ui.toast.ToastManager
import app.util.DeviceUtils
import app.util.Logger
import java.io.File
import java.util.Calendar
import javax.inject.Inject

@HiltAndroidApp
class AudioCovertApplication : Hilt_AudioCovertApplication(), PrivacyGuard.Callback {

    companion object {
        private val TAG = AudioCovertApplication::class.java.simpleName
    }

    @Inject
    @JvmField
    var appServiceProvider: Lazy<BackgroundTaskManager>? = null

    @Inject
    lateinit var mRecordAndTranslatingFSManager: RecordAndTranslatingFSManager

    @Inject
    lateinit var mSimInterpretationFSManager: SimInterpretationFSManager

    @Inject
    lateinit var paySPManager: LaunchPrefs

    /**
     * Assigned in onCreate and unregistered in onTerminate, so onTerminate must never run against
     * an instance whose onCreate did not complete.
     */
    private lateinit var screenOffReceiver: ScreenOffReceiver

    /**
     * The same instance is passed to both register and unregister, which is why it is kept as a
     * field instead of created inline.
     */
    private val activityCallbacks: Application.ActivityLifecycleCallbacks = ActivityAdapterCallbacks()

    /**
     * Nothing cancels this scope, so work launched here lives as long as the process.
     */
    private val applicationScope = CoroutineScope(Dispatchers.Default)

    override fun onCreate() {
        // Must come first so Hilt injection fills paySPManager and appServiceProvider before
        // initApp reads them.
        super.onCreate()

        Logger.debug(TAG, "onCreate ")
        initApp()

        // Everything inside this branch is skipped until the policy has been agreed, so analytics
        // start on a later launch after agreement.
        val agreePolicy = AppSettings.getInstance().isPolicyAgreed
        if(agreePolicy){
            // 初始化数据收集
            SdkInitializer.init(this)
            initSensorsTracker()
            // Runs off the main thread so the domain check does not block application startup.
            applicationScope.launch {
                DomainStatusCache.checkDomains(true)
            }
        }

        ActivityTracker.register(this)

        screenOffReceiver = ScreenOffReceiver()
        val intentFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, so this cannot
        // be moved to the manifest.
        registerReceiver(screenOffReceiver, intentFilter)

        // Cleared on every process start, so the set of shown download language codes only covers
        // the current run.
        DownloadLanguagePrefs.clearShowedDownloadLanguageCodes()

        initAdLoader()
    }

    override fun onTerminate() {
        super.onTerminate()
        Logger.warning(TAG, "onTerminate")
        unregisterActivityLifecycleCallbacks(activityCallbacks)

        // Pairs with registerReceiver in initApp, and throws if the provider was never injected.
        appServiceProvider!!.get().unregisterReceiver()
        unregisterReceiver(screenOffReceiver)
        ActivityTracker.unregister(this)

        mRecordAndTranslatingFSManager.dismissFloatWindow()
        mSimInterpretationFSManager.closeFloat()
    }

    private fun placeholder() {
    }

    override fun checkPrivacyOnActivity(activity: Activity) {
        //判断是否是熄屏状态
        if (!DeviceUtils.isScreenOff()) {
            BroadcastSender.sendEnterBackground()
        }
    }

    override fun onActivityForeground(activity: Activity) {
    }

    private fun initAdLoader() {
        MediaCache.init(this)
    }

    private fun initHttpClient() {
        // Timeouts are in milliseconds: 30 * 1000 gives 30 s to connect and 120 * 1000 gives 120 s
        // to read.
        FileDownloader.setupOnApplicationOnCreate(this)
            .connectionCreator(
                UrlHttpConnection.UrlConnectionFactory(
                    UrlHttpConnection.UrlConnectionConfig()
                        .setConnectTimeout(30 * 1000)
                        .setReadTimeout(120 * 1000)
                )
            )
            .commit()
    }

    private fun initLogger() {
        // With a base dir of "/data/x" this yields "/data/x/log/", ending in a separator so the
        // file name can be appended.
        val loggingPath = UserManager.getBaseDir() +
            File.separator + "log" + File.separator
        LogUtils.builder()
            .setConsoleEnabled(false)
            .setTag("sound_word")
            .setFileEnabled(false)
            .setThreadInfo(false)
            .setDirectory(loggingPath)
            .setFileName("sound_word")
            .setStackTrace(true)
            .setEnabled(true)
    }

    private fun initSensorsTracker() {
        val tag = "HdSensorsExtUtil"
        Logger.info(tag, "神策测试环境initSensorAPI")
        // Any exception from tracker setup is logged and swallowed so analytics failure cannot
        // abort app startup.
        try {
            val myData = UrlManager.builder().build()

            SensorsTrackerFactory.createInstance(this, false, myData)
            val host = HdContextProperties()
            SensorsTrackerFactory.getSensorsTracker().trackLaunch(this, host)
            SensorsTrackerFactory.getSensorsTracker().isOpenAdsAnalysMode(true)
        } catch(e: Exception) {
            LogUtils.printError(e.message)
        }
    }

    private fun initApp() {
        placeholder()
        initLogger()
        initHttpClient()
        VeldaToManager.setBiaobeiLimit(false)
        // -1 marks the value as never stored, so the weekday is recorded only on the first launch
        // and kept afterwards.
        if (paySPManager.getFirstLaunchDayOfWeek() == -1) {
            val cal = Calendar.getInstance()
            // Calendar.DAY_OF_WEEK: 1~7, 分别对应星期日~星期六
            val day = cal.get(Calendar.DAY_OF_WEEK) - 1
            paySPManager.setFirstLaunchDayOfWeek(day)
        }
        val startApplicationTime = System.currentTimeMillis()
        val context = AppContext
        context.application = this
        ToastManager.init(this)
        AppSettings.getInstance().init(this)
        registerActivityLifecycleCallbacks(activityCallbacks)
        ScreenAdapter.initAdaptation(this)
        GreenDaoDbManager.init(this)
        // Undone by unregisterReceiver in onTerminate.
        appServiceProvider!!.get().registerReceiver()
        context.screenScale = (System.currentTimeMillis() - startApplicationTime).toFloat()

        //权限初始化
        StoragePermissionManager.setPermissionRequested(this, false)
        // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch; a missing
        // native library is logged and startup continues.
        try {
            System.loadLibrary("msaoaidsec")
        } catch(e: Exception) {
            LogUtils.printError(e.message)
        } catch(e: UnsatisfiedLinkError) {
            LogUtils.printError(e.message)
        }
    }
}
