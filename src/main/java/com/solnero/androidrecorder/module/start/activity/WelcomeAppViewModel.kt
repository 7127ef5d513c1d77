/*
 * Runs the app's startup initialisation off the main thread and reports completion through the
 * initDone LiveData. init launches a coroutine in viewModelScope, and initSdk then runs every
 * setup step in sequence on Dispatchers.IO. Those steps cover preferences, logging, recording
 * scan, audio, SDK, sensors, cropper, tracker and device helper. After that, initSdk either loads
 * native libraries or starts their download, then sends a start event. The two constructor
 * dependencies are used only for that native-library branch.
 */
package com.solnero.androidrecorder.module.start.activity

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.RecordingSourceScanner
import app.prefs3.AppContext
import app.prefs3.AppSettings
import app.prefs3.CertDownloader
import app.sdk.SdkInitializer
import app.util.Logger
import audio2.AudioInitializer
import tracking.TrackerManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.smartcropperlib.SmartCropper
import device.DeviceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.SoFilesChecker
import media.SoLibRepo
import media.SoLibraryLoader
import pages.PageNames

class WelcomeAppViewModel(
    private val dynamicSoRepo: SoLibRepo,
    private val soFileLoader: SoLibraryLoader
) : BaseViewModel() {


    companion object {

    }

    /**
     * Receives true once init's coroutine has finished initSdk; nothing in this class ever posts
     * false.
     */
    val initDone = MutableLiveData<Boolean>()

    /**
     * initSdk suspends until its IO block finishes, so the debug flag and initDone are set only
     * after every synchronous setup step has returned.
     */
    fun init(context: Context) {
        viewModelScope.launch {
            initSdk(AppContext.context, context)
            AppContext.debug = true
            initDone.postValue(true)
        }
    }

    /**
     * sdk  初始化
     *
     * @param applicationContext 应用上下文
     * @param context            当前上下文（可能是Activity）
     */
    private suspend fun initSdk(applicationContext: Context, context: Context) {
        withContext(Dispatchers.IO) {
            AppSettings.getInstance().loadPreferences()
            Logger.init(applicationContext)
            RecordingSourceScanner.updateRecorderDirAndScan(applicationContext)
            AudioInitializer.initialize()
            SdkInitializer.init(applicationContext)
            // initSensors gets AppContext.application, not the applicationContext parameter; the
            // context argument may be an Activity.
            initSensors(AppContext.application, context)
            SmartCropper.buildImageDetector(applicationContext)
            TrackerManager.getInstance().init(applicationContext)
            logNetworkEnvironment()
            DeviceHelper.init(applicationContext)
            // so 库文件齐全则直接加载，否则下载
            if (SoFilesChecker.allSoFilesExist()) {
                // soFileLoader runs only when SoFilesChecker reports that every library is
                // present; in the other branch no load happens here after the download.
                soFileLoader.loadLibraries(context)
            } else {
                dynamicSoRepo.startDownload()
            }

            // 发送神策自定义事件数据
            val eventName = applicationContext.getString(R.string.statistic_start_event)
            //神策自定义事件
            trackEventView(
                context,
                eventName,
                PageNames.getCurrentPage() + "位",
                ""
            )
        }
    }

    private fun initSensors(application: Application, context: Context) {
        // Sensors initialisation and the launch-time task report run only inside the callback
        // given to downloadAndReadCert. Whether initDone is posted before they run depends on when
        // that callback fires.
        CertDownloader.downloadAndReadCert {
            HdSensorsExtUtil().init(application, context)
            HdSensorsExtUtil.trackMainFunctionTask(
                "应用程序启动时间",
                AppContext.screenScale,
                HdTaskResult.Success,
                HdContextProperties()
            )
        }
    }



    /**
     * Writes a fixed message under the class's tag to record which network environment is in use.
     */
    private fun logNetworkEnvironment() {
        Logger.log(
            "WelcomeAppViewModel",
            "网络正式环境"
        )
    }

}
