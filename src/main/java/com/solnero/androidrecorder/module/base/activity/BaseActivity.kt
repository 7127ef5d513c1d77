package com.solnero.androidrecorder.module.base.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.q_2
import bus.BusEvent
import com.welbevel.utilslib.utils.LogUtils
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.data.usecase.AppInitDoneUseCase
import com.solnero.androidrecorder.data.usecase.UserInfoChangingUseCase
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.activity.BaseViewModel2
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogE
import com.solnero.androidrecorder.view.progressbar.ProgressDialogManager
import config.AppConfig
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.core.UseCaseRegistry
import device.DeviceInfoUtils
import dialogs.DialogUtils
import ui.dialog.FluentEmitter
import ui.dialog.OkCancelBuilder
import ui.dialog.PermissionEmitter
import ui.dialog.StartActivityEvent
import ui.dialog.ToastEmitter
import immersion.ImmersionHelper
import notification.NotificationHelper
import org.greenrobot.eventbus.ThreadMode
import toast.showNonEmptyMessageAlt
import toast.showTextResourceAlt
import ui.showLongToastRes
import ui.showLongToastText
import app.util.Logger
import app.garradex.ActivityResult2
import app.garradex.KeyDownResult
import app.garradex.ViewCallbackEmitter

/**
 * Base activity that sends back presses, key presses and activity results to a
 * ViewCallbackEmitter, and shows the dialogs, toasts and navigation requested through emitter
 * objects.
 */
abstract class BaseActivity : FragmentActivity() , q_2 {
    protected val settingsManager: AppSettings by lazy { AppSettings.getInstance() }
    protected val accountManager: UserSession by lazy { UserSession.getInstance() }
    protected val repository: UseCaseRegistry by lazy { UseCaseRegistry.getInstance() }

    protected var dialogHelper: DefaultTipDialog? = null
    protected lateinit var activityResultLauncher:ActivityResultLauncher<Intent>
    var okCancelDialog: OkCancelDialog? = null
    var isActivityResumed = false
        private set
    var loadingDialog: DefaultTipDialog? = null
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null
    private val dialogs: MutableList<Dialog> = ArrayList()
    private val disposables = aj.a_2()
    private val eventDispatcher = ViewCallbackEmitter()
    protected val permissionHelper: PermissionCheckModel by lazy { PermissionCheckModel() }
    protected val loadingHelper: ProgressDialogManager by lazy {   ProgressDialogManager() }
    private val progressDialog: ProgressDialogE by lazy { ProgressDialogE(this) }

    private var deviceImmersionEnabled = true

    protected val audioManager: AudioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }



    /**
     * This launcher is registered during construction, so it exists before the activity is
     * started, as AndroidX requires. Every result it receives is discarded by
     * ignoreActivityResult.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(c.c_2()) { result: ActivityResult? ->
        ignoreActivityResult(
            result
        )
    }

    /**
     * True only between onResume and onPause.
     */
    protected val isInForeground: Boolean
        get() = isActivityResumed

    /**
     * 申请
     **/
    private fun requestNotificationPermission() {
        XXPermissions.startPermissionActivity(this, "android.permission.NOTIFICATION_SERVICE")
    }

    private fun registerActivityLauncher() {
        // This is called from onCreate, before the activity is started, as AndroidX requires.
        // activityResultLauncher is lateinit, so calling startActivityForResultCallback before
        // onCreate throws.
        activityResultLauncher = registerForActivityResult(c.c_2()) { result ->
            dispatchActivityResult(this, result)
        }
    }

    private fun dispatchActivityResult(activity: BaseActivity, result: ActivityResult?) {
        // A null result, or no stored callback, drops the result. Only one callback is held, so a
        // second startActivityForResultCallback before the first result arrives makes both results
        // go to the newer callback.
        if (result != null && activity.activityResultCallback != null) {
            activity.activityResultCallback!!.invoke(result)
        }
    }

    protected fun bindLifecycle(): ViewCallbackEmitter {
        return eventDispatcher.bindLifecycle(lifecycle)
    }

    private fun resetDisposables() {
        // Subclasses supply the replacement object by overriding createDisposables.
        disposables.e()
        disposables.d(createDisposables())
    }

    protected fun requestScreenCapture() {
        // Falls back to the XXPermissions page when this check fails or the launch throws, for
        // example when no activity handles the intent.
        if (DeviceInfoUtils.canOpenNotificationSettings()) {
            try {
                intentLauncher.launch(NotificationHelper.StorageIntentProvider.createIntent(this))
            } catch (e: Exception) {
                LogUtils.log(e.message)
                requestNotificationPermission()
            }
        } else {
            requestNotificationPermission()
        }
    }

    protected fun startActivityForResultCallback(
        intent: Intent,
        callback: (ActivityResult) -> Unit
    ) {
        activityResultCallback = callback
        activityResultLauncher.launch(intent)
    }

    fun <T> subscribeObservable(liveData: LiveData<T>, callback: (T) -> Unit) {
        liveData.observe(this, callback)
    }

    fun <VM1 : BaseViewModel2> subscribeViewModel(viewModel : VM1) {
        // These observers follow this activity's lifecycle. A null loading flag or a null resource
        // id throws NullPointerException through !!.
        viewModel.getDialogLoading().observe(this) { b: Boolean? ->
            if (b!!) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }
        viewModel.getToastMessage().observe(this) { s: String? -> showLongToastText(this, s) }
        viewModel.getToastMessageRes().observe(
            this
        ) { id: Int? -> showLongToastRes(this, id!!) }
    }

    open fun onFinishActivityEvent(finishActivityEvent: FluentEmitter) {
        finish()
    }

    open val isFullScreen: Boolean
        get() = true

    open fun handleBackPress() {
        // Calls the framework handler directly, so ON_BACK_PRESS listeners on eventDispatcher are
        // skipped.
        super.onBackPressed()
    }

    open fun isAppInited(): Boolean {
        return true
    }

    open fun onPermissionEvent(permissionEvent: PermissionEmitter) {
        val permissions = permissionEvent.permissions
        // When permissions is null, nothing is requested.
        if (permissions != null) {
            permissionHelper.requestPermissionsGrantedOnly(
                this,
                permissionEvent.action,
                permissions
            )
        }
    }

    protected fun postStickyEvent(event: BusEvent<*>) {
        gp.c_2.c().l(event)
    }

    protected fun postEvent(event: BusEvent<*>) {
        gp.c_2.c().o(event)
    }

    protected fun registerEventBus() {
        if (!gp.c_2.c().j(this)) {
            gp.c_2.c().q(this)
        }
    }

    protected open fun createDisposables(): aj.a_2 {
        return aj.a_2()
    }

    fun setResultString(code: Int, result: String) {
        val intent = Intent()
        // Callers read the string back under the same "key.result" extra.
        intent.putExtra("key.result", result)
        setResult(code, intent)
    }

    fun setNavBarColor(color: Int) {
        window.setNavigationBarColor(color)
    }

    open fun onDialogEvent(dialogEvent: OkCancelBuilder) {
        val dialog = OkCancelDialog(this)
        // Every dialog is kept in dialogs. An empty title is set to "" explicitly. Empty content,
        // empty button texts and style -1 leave the dialog's defaults.
        dialogs.add(dialog)
        if (TextUtils.isEmpty(dialogEvent.title)) {
            dialog.setTitle("")
        } else {
            dialog.setTitle(dialogEvent.title)
        }
        if (!TextUtils.isEmpty(dialogEvent.content)) {
            dialog.setContent(dialogEvent.content)
        }
        if (!TextUtils.isEmpty(dialogEvent.leftBtnText)) {
            dialog.setLeftBtnText(dialogEvent.leftBtnText)
        }
        if (dialogEvent.style != -1) {
            dialog.setRightBtnColor(dialogEvent.style)
        }
        if (!TextUtils.isEmpty(dialogEvent.rightBtnText)) {
            dialog.setRightBtnText(dialogEvent.rightBtnText)
        }
        dialog.setCanceledOnTouchOutside(dialogEvent.isCancelable)
        val callback = dialogEvent.callback
        if (callback != null) {
            dialog.setCallback(callback)
        }
        DialogUtils.show(dialog, this)
    }

    fun showProgressDialog() {
        // Showing a dialog on a finishing activity can fail with a bad window token, so both show
        // and hide are skipped while finishing.
        if (isFinishing) {
            return
        }
        DialogUtils.show(progressDialog, this)
    }

    fun hideProgressDialog() {
        // Skipped while finishing. onDestroy dismisses progressDialog instead.
        if (isFinishing) {
            return
        }
        DialogUtils.dismiss(progressDialog)
    }

    open fun onToastEvent(toastEvent: ToastEmitter) {
        // A non-zero duration is passed to showTextResourceAlt. Zero uses the message text.
        if (toastEvent.duration != 0) {
            showTextResourceAlt(toastEvent.duration)
        } else {
            showNonEmptyMessageAlt(toastEvent.message)
        }
    }

    open fun onJumpEvent(startActivityEvent: StartActivityEvent) {
        // Only this branch catches ActivityNotFoundException, and here a null intent does nothing.
        // The other branches build an intent from targetClass when none is given.
        if (startActivityEvent.isIntentJump) {
            try {
                if (startActivityEvent.intent != null) {
                    startActivity(startActivityEvent.intent)
                }
            } catch (e: ActivityNotFoundException) {
                // no activity can handle the intent
            }
        } else if (startActivityEvent.isForResult) {
            if (startActivityEvent.intent != null) {
                startActivityForResult(
                    startActivityEvent.intent as Intent,
                    startActivityEvent.requestCode
                )
            } else {
                startActivityForResult(
                    Intent(this, startActivityEvent.targetClass),
                    startActivityEvent.requestCode
                )
            }
        } else {
            startActivity(Intent(this, startActivityEvent.targetClass))
        }
    }

    fun addDisposable(disposable: aj.b_2) {
        disposables.b(disposable)
    }

    protected fun subscribeUserInfoChange(callback: (UserinfoBean) -> Unit) {
        // The subscription is added to disposables, so disposeAll and onDestroy handle it together
        // with the rest.
        repository.observeExisting(
            UserInfoChangingUseCase::class.java
        ).subscribeOn(sj.a_2.b()).observeOn(zi.a_2.a())
            .subscribe { uicuc: UserInfoChangingUseCase ->
                Logger.e(
                    "BaseActivity",
                    "subscribeUserInfoChange $localClassName"
                )
                callback(uicuc.getUserInfoBean())
            }.also { addDisposable(it) }
    }

    protected fun unregisterEventBus() {
        if (gp.c_2.c().j(this)) {
            gp.c_2.c().t(this)
        }
    }

    fun disposeAll() {
        disposables.e()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then eventDispatcher listeners receive the same code, result and data.
        eventDispatcher.dispatchEvent(
            ViewCallbackEmitter.ViewCallbackType.ON_ACTIVITY_RESULT,
            ActivityResult2(requestCode, resultCode, data)
        )
    }

    override fun onBackPressed() {
        // Listeners run first. The default back action runs only when hasUnhandledBackPress
        // returns false for ON_BACK_PRESS.
        eventDispatcher.dispatchEvent(ViewCallbackEmitter.ViewCallbackType.ON_BACK_PRESS, null)
        if (!eventDispatcher.hasUnhandledBackPress(ViewCallbackEmitter.ViewCallbackType.ON_BACK_PRESS)) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityLauncher()
        // Subclasses return false from isAppInited to skip registering AppInitDoneUseCase. While
        // AppConfig.debug is set, it is never registered.
        if (isAppInited() && !AppConfig.debug) {
            repository.registerUseCase(AppInitDoneUseCase(false, this))
        }
        lifecycle.a(this)
        resetDisposables()
        if (deviceImmersionEnabled) {
            ImmersionHelper.setup(window)
        }
        // Reset on every creation, including recreation of the activity.
        AppSettings.getInstance().setLimitFlag(false)
    }

    override fun onDestroy() {
        disposables.e()
        // loadingHelper is lazy, so referencing it here creates it even if it was never used.
        loadingHelper.dismiss()
        DialogUtils.dismiss(progressDialog)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys always adjust STREAM_MUSIC and return true, so they never reach ON_KEY_DOWN
        // listeners or super.onKeyDown. Other keys go to listeners first and then get the default
        // handling.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }

            else -> {
                eventDispatcher.dispatchEvent(
                    ViewCallbackEmitter.ViewCallbackType.ON_KEY_DOWN,
                    KeyDownResult(keyCode, event)
                )
                return super.onKeyDown(keyCode, event)
            }
        }
    }
    /*
   *模板回调
   */
    protected open fun onEventMessage(event: BusEvent<*>) {}

    /**
     * ThreadMode.MAIN delivers events on the main thread. Subclasses override onEventMessage, not
     * this method.
     */
    @gp.m_2(threadMode = ThreadMode.MAIN)
    fun onMessage(event: BusEvent<*>) {
        onEventMessage(event)
    }

    override fun onPause() {
        super.onPause()
        // Cleared here so isInForeground is false from onPause onward.
        isActivityResumed = false
    }

    override fun onResume() {
        super.onResume()
        isActivityResumed = true
    }

    private fun ignoreActivityResult(result: ActivityResult?) {

    }

    // Optional hooks for subclasses
    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun initListener() {}

}
