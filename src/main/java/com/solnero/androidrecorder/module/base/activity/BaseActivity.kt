/*
 * Shared base for the app's activities. It wires dialogs, toasts, EventBus delivery,
 * activity-result launchers and Rx subscriptions around the Android lifecycle. onCreate registers
 * the result launcher, may register an app-init use case, adds itself as a lifecycle observer and
 * refills the disposable container; onDestroy clears subscriptions and dismisses tracked dialogs
 * before the superclass runs. Back presses, key presses and legacy activity results are forwarded
 * to a ViewCallbackEmitter so listeners bound through bindLifecycle can react. View models reach
 * it through LiveData for loading and toast state, and bus messages arrive in onMessage and are
 * handed to onEventMessage.
 */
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleObserver
import bus.BusEvent
import com.blankj.utilcode.util.LogUtils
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
import app.util4.DialogUtils
import ui.dialog.FluentEmitter
import ui.dialog.OkCancelBuilder
import ui.dialog.PermissionEmitter
import ui.dialog.StartActivityEvent
import ui.dialog.ToastEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import immersion.ImmersionHelper
import notification.NotificationHelper
import org.greenrobot.eventbus.ThreadMode
import ui.toast.ToastManager
import app.ui.showLongToastRes
import app.ui.showLongToastText
import app.util.Logger
import app.garradex.ActivityResult as ActivityResult2
import app.garradex.KeyDownResult
import app.garradex.ViewCallbackEmitter

abstract class BaseActivity : FragmentActivity() , LifecycleObserver {
    protected val settingsManager: AppSettings by lazy { AppSettings.getInstance() }
    protected val accountManager: UserSession by lazy { UserSession.getInstance() }
    protected val repository: UseCaseRegistry by lazy { UseCaseRegistry.getInstance() }

    protected var dialogHelper: DefaultTipDialog? = null
    /**
     * Assigned in onCreate by registerActivityLauncher, so startActivityForResultCallback must not
     * run before onCreate or the lateinit access throws.
     */
    protected lateinit var activityResultLauncher:ActivityResultLauncher<Intent>
    var okCancelDialog: OkCancelDialog? = null
    /**
     * True only between onResume and onPause; subclasses read it and cannot set it.
     */
    var isActivityResumed = false
        private set
    var loadingDialog: DefaultTipDialog? = null
    /**
     * A single slot: a second startActivityForResultCallback before the first result returns
     * replaces the callback, so the earlier result is delivered to the later callback.
     */
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null
    /**
     * Holds only dialogs built by onDialogEvent so onDestroy can dismiss them.
     */
    private val dialogs: MutableList<Dialog> = ArrayList()
    /**
     * Emptied and refilled in onCreate, cleared in onDestroy; clear() disposes the contents but
     * keeps the container usable.
     */
    private val disposables = CompositeDisposable()
    private val eventDispatcher = ViewCallbackEmitter()
    protected val permissionHelper: PermissionCheckModel by lazy { PermissionCheckModel() }
    protected val loadingHelper: ProgressDialogManager by lazy {   ProgressDialogManager() }
    private val progressDialog: ProgressDialogE by lazy { ProgressDialogE(this) }

    private var deviceImmersionEnabled = true

    protected val audioManager: AudioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }



    /**
     * Registered as a field initializer, before onCreate; its results are discarded, and
     * requestScreenCapture is its only caller.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        ignoreActivityResult(
            result
        )
    }

    protected val isInForeground: Boolean
        get() = isActivityResumed

    /**
     * 申请
     **/
    protected fun requestNotificationPermission() {
        // Asks XXPermissions to open the permission settings page for this permission string.
        XXPermissions.startPermissionActivity(this, "android.permission.NOTIFICATION_SERVICE")
    }

    private fun registerActivityLauncher() {
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            dispatchActivityResult(this, result)
        }
    }

    private fun dispatchActivityResult(activity: BaseActivity, result: ActivityResult?) {
        // A null result or a missing callback drops the result; the callback is not cleared
        // afterwards, so it stays set for later launches.
        if (result != null && activity.activityResultCallback != null) {
            activity.activityResultCallback!!.invoke(result)
        }
    }

    protected fun bindLifecycle(): ViewCallbackEmitter {
        return eventDispatcher.bindLifecycle(lifecycle)
    }

    private fun resetDisposables() {
        disposables.clear()
        // The subclass's composite is nested inside this one, so clearing the outer container also
        // disposes everything the subclass added to it.
        disposables.addAll(createDisposables())
    }

    protected fun requestScreenCapture() {
        // When the device check passes, the intent is launched; any exception while building or
        // launching it is logged and falls back to the settings-page request, the same path used
        // when the check fails.
        if (DeviceInfoUtils.canOpenNotificationSettings()) {
            try {
                intentLauncher.launch(NotificationHelper.StorageIntentProvider.createIntent(this))
            } catch (e: Exception) {
                LogUtils.e(e.message)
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
        // Observers are bound to this activity's lifecycle; the emitted values must be non-null,
        // because each lambda unwraps them with !!.
        viewModel.getDialogLoading().observe(this) { b: Boolean? ->
            if (b!!) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }
        viewModel.getToastMessage().observe(this) { s: String? -> showLongToastText(s!!) }
        viewModel.getToastMessageRes().observe(
            this
        ) { id: Int? -> showLongToastRes(id!!) }
    }

    open fun onFinishActivityEvent(finishActivityEvent: FluentEmitter) {
        finish()
    }

    open fun isFullScreenAllowed(): Boolean {
        return true
    }

    open fun handleBackPress() {
        // Calls FragmentActivity's handler directly, skipping the emitter dispatch done in this
        // class's onBackPressed.
        super.onBackPressed()
    }

    open fun isAppInitRequired(): Boolean {
        return true
    }

    open fun onPermissionEvent(permissionEvent: PermissionEmitter) {
        val permissions = permissionEvent.permissions
        // Events without a permission list are ignored.
        if (permissions != null) {
            permissionHelper.requestPermissionsGrantedOnly(
                this,
                permissionEvent.action,
                permissions
            )
        }
    }

    protected fun postStickyEvent(event: BusEvent<*>) {
        EventBus.getDefault().postSticky(event)
    }

    protected fun postEvent(event: BusEvent<*>) {
        EventBus.getDefault().post(event)
    }

    protected fun registerEventBus() {
        // The isRegistered guard keeps repeated calls from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Called once per onCreate; subclasses return a composite of subscriptions that then lives
     * until onDestroy or disposeAll.
     */
    protected open fun createDisposables(): CompositeDisposable {
        return CompositeDisposable()
    }

    fun setResultString(code: Int, result: String) {
        val intent = Intent()
        intent.putExtra("key.result", result)
        setResult(code, intent)
    }

    fun setNavBarColor(color: Int) {
        window.setNavigationBarColor(color)
    }

    open fun onDialogEvent(dialogEvent: OkCancelBuilder) {
        val dialog = OkCancelDialog(this)
        // Tracked before any field is set, so onDestroy can dismiss it even if it never showed.
        dialogs.add(dialog)
        // A null or empty title is replaced by an empty string rather than leaving the dialog's
        // own title.
        if (TextUtils.isEmpty(dialogEvent.title)) {
            dialog.setTitle("")
        } else {
            dialog.setTitle(dialogEvent.title!!)
        }
        if (!TextUtils.isEmpty(dialogEvent.content)) {
            dialog.setContent(dialogEvent.content!!)
        }
        if (!TextUtils.isEmpty(dialogEvent.leftBtnText)) {
            dialog.setLeftBtnText(dialogEvent.leftBtnText)
        }
        // A style of -1 keeps the dialog's default right-button color.
        if (dialogEvent.style != -1) {
            dialog.setRightBtnColor(dialogEvent.style)
        }
        if (!TextUtils.isEmpty(dialogEvent.rightBtnText)) {
            dialog.setRightBtnText(dialogEvent.rightBtnText)
        }
        dialog.setCanceledOnTouchOutside(dialogEvent.cancelable)
        val callback = dialogEvent.callback
        if (callback != null) {
            dialog.setCallback(callback)
        }
        DialogUtils.showIfActivityAlive(dialog, this)
    }

    fun showProgressDialog() {
        // Once the activity is finishing, showing and hiding both become no-ops.
        if (isFinishing) {
            return
        }
        DialogUtils.showIfActivityAlive(progressDialog, this)
    }

    fun hideProgressDialog() {
        if (isFinishing) {
            return
        }
        DialogUtils.dismissSafely(progressDialog)
    }

    open fun onToastEvent(toastEvent: ToastEmitter) {
        // A non-zero value from getDuration is passed to showTextResourceAlt; zero falls back to
        // the message text.
        if (toastEvent.getDuration() != 0) {
            ToastManager.showTextResourceAlt(toastEvent.getDuration())
        } else {
            ToastManager.showNonEmptyMessageAlt(toastEvent.getMessage())
        }
    }

    open fun onJumpEvent(startActivityEvent: StartActivityEvent) {
        // isIntentJump is checked before isForResult, so an event with both set starts without a
        // result; only this branch catches ActivityNotFoundException, and a null intent here does
        // nothing.
        if (startActivityEvent.isIntentJump) {
            try {
                if (startActivityEvent.intent != null) {
                    startActivity(startActivityEvent.intent)
                }
            } catch (e: ActivityNotFoundException) {
                // no activity can handle the intent
            }
        } else if (startActivityEvent.isForResult) {
            // An explicit intent wins; otherwise one is built from targetClass, and the result
            // arrives in onActivityResult with requestCode.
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

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun subscribeUserInfoChange(callback: (UserinfoBean?) -> Unit) {
        // The use case is observed on the io scheduler and delivered on the main thread; the
        // subscription joins disposables, so onDestroy or disposeAll ends it.
        repository.observeExisting(
            UserInfoChangingUseCase::class.java
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { uicuc: UserInfoChangingUseCase ->
                Logger.e(
                    "BaseActivity",
                    "subscribeUserInfoChange $localClassName"
                )
                callback(uicuc.userInfoBean)
            }.also { addDisposable(it) }
    }

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun disposeAll() {
        // Only clears; later addDisposable calls are still tracked.
        disposables.clear()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Legacy results are wrapped in the garradex ActivityResult and passed to emitter
        // listeners after the superclass handles them.
        eventDispatcher.dispatchEvent(
            ViewCallbackEmitter.ViewCallbackType.ON_ACTIVITY_RESULT,
            ActivityResult2(requestCode, resultCode, data)
        )
    }

    override fun onBackPressed() {
        eventDispatcher.dispatchEvent(ViewCallbackEmitter.ViewCallbackType.ON_BACK_PRESS, null)
        // The superclass back handling runs only when hasUnhandledBackPress returns false after
        // the dispatch.
        if (!eventDispatcher.hasUnhandledBackPress(ViewCallbackEmitter.ViewCallbackType.ON_BACK_PRESS)) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen here, before the activity reaches STARTED, as the Activity
        // Result API requires.
        registerActivityLauncher()
        // Skipped when AppConfig.debug is set or a subclass returns false from isAppInitRequired.
        if (isAppInitRequired() && !AppConfig.debug) {
            repository.registerUseCase(AppInitDoneUseCase(false, this))
        }
        lifecycle.addObserver(this)
        resetDisposables()
        if (deviceImmersionEnabled) {
            ImmersionHelper.setup(window)
        }
        // The limit flag is reset to false on each activity creation.
        AppSettings.getInstance().setLimitFlag(false)
    }

    override fun onDestroy() {
        // Subscriptions and dialogs are torn down before super.onDestroy so no dialog window
        // outlives the activity.
        disposables.clear()
        loadingHelper.dismiss()
        DialogUtils.dismissSafely(progressDialog)
        for (dialog in dialogs) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialogs.clear()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys adjust the music stream with the system volume UI and return true, so they
        // reach neither the emitter nor the superclass; other keys are dispatched first and then
        // passed on.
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
     * EventBus calls this on the main thread, but only while the activity is registered through
     * registerEventBus or a subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: BusEvent<*>) {
        onEventMessage(event)
    }

    override fun onPause() {
        super.onPause()
        // Cleared after the superclass pause, so isInForeground reads false from here on.
        isActivityResumed = false
    }

    override fun onResume() {
        super.onResume()
        isActivityResumed = true
    }

    /**
     * Receives intentLauncher results and does nothing with them.
     */
    private fun ignoreActivityResult(result: ActivityResult?) {

    }

    // Optional hooks for subclasses
    open fun initView() {}

    open fun initRequest() {}

    protected open fun onInitListener() {}

    protected open fun onInitData() {}

    protected open fun initData() {}

    protected open fun initListener() {}

}
