/*
 * Base fragment that turns the fragment lifecycle into three subclass hooks, owns an RxJava
 * disposable container and a lazily built OK/cancel dialog, and reacts to bus event objects.
 * onCreate resets the disposables and then calls onFragmentCreated, onViewCreated calls
 * onViewReady, onActivityCreated calls onActivityReady, and onDestroy clears the disposables.
 * EventBus registration is opt-in through registerEventBus and unregisterEventBus, and while
 * registered each BusEvent reaches onEventMessage on the main thread. Hidden-state changes go to a
 * ViewCallbackEmitter that subclasses reach through bindLifecycle, and several lifecycle overrides
 * also report to the analytics tracking helper.
 */
package com.solnero.androidrecorder.module.base.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import bus.BusEvent
import app.prefs3.AppContext
import app.screen.ScreenAdapter
import app.util4.ActivityUtils
import app.util4.DialogUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.garradex.ViewCallbackEmitter
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.dialog.OkCancelBuilder
import ui.dialog.StartActivityEvent
import ui.dialog.ToastEmitter
import ui.dialog.ValueEmitter
import ui.toast.ToastManager

abstract class BaseFragment : Fragment(), LifecycleObserver {

    /**
     * Set from activity in onCreate and not updated again by this class, so it is null until
     * onCreate runs; subclasses can read it but not assign it.
     */
    protected var hostActivity: Context? = null
        private set
    /**
     * Both values are read once when the fragment object is constructed, not on each access.
     */
    protected val appContext: Context = AppContext.context
    protected val cachedResources: Resources = appContext.resources
    /**
     * Lazy because requireActivity() throws when the fragment is not attached, so the first use
     * must happen while attached; one dialog instance is then reused by every dialog event.
     */
    private val cancelDialog by lazy {
        OkCancelDialog(requireActivity())
    }
    private val lifecycleEmitter = ViewCallbackEmitter()
    private val disposables = CompositeDisposable()

    /**
     * Clears the current group, then adds a new group from createDisposableGroup() to it.
     * It runs from onCreate, so each creation starts with a new group.
     */
    private fun resetDisposables() {
        // clear() disposes what the container holds but leaves it usable, so later addDisposable
        // calls are still tracked.
        disposables.clear()
        val disposableGroup = createDisposableGroup()
        // The whole group is added as a single entry, so clearing disposables also disposes
        // everything inside the group.
        disposables.addAll(disposableGroup)
    }

    /**
     * The event's value is not read; any ValueEmitter dismisses the shared dialog.
     */
    open fun onDialogDismiss(dialogDismissEvent: ValueEmitter<*>) {
        DialogUtils.dismissSafely(cancelDialog)
    }

    protected fun bindLifecycle(): ViewCallbackEmitter = lifecycleEmitter.bindLifecycle(lifecycle)

    protected val mainFragment: PermissionCheckModel by lazy { PermissionCheckModel() }

    /**
     * Returns false when detached. A BaseActivity host counts as active only while resumed, while
     * any other host only needs to pass ActivityUtils.isAlive, so this is stricter than
     * isHostAvailable for BaseActivity hosts.
     */
    protected fun isHostActive(): Boolean =
        if (activity == null) {
            false
        } else {
            val activity = activity
            if (activity is BaseActivity) {
                activity.isActivityResumed
            } else {
                ActivityUtils.isAlive(activity)
            }
        }

    protected fun isHostAvailable(): Boolean =
        ActivityUtils.isAlive(activity)

    protected fun postEvent(event: BusEvent<*>) {
        EventBus.getDefault().post(event)
    }

    /**
     * The isRegistered check is needed because EventBus throws when the same subscriber registers
     * twice. Nothing in this class unregisters, so a subclass that calls this must call
     * unregisterEventBus itself.
     */
    protected fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Override to supply a group that resetDisposables adds on each onCreate, so its contents are
     * cleared together with addDisposable entries.
     */
    protected open fun createDisposableGroup(): CompositeDisposable {
        return CompositeDisposable()
    }

    /**
     * The shared dialog keeps settings from earlier events. An empty title is reset to "", but
     * empty content, button texts, style -1 or a null callback leave the previous value in place.
     * For example, an event with content "A" followed by one with no content shows "A" again.
     */
    open fun onDialogEvent(event: OkCancelBuilder) {
        cancelDialog.apply {
            if (TextUtils.isEmpty(event.title)) {
                setTitle("")
            } else {
                setTitle(event.title!!)
            }
            if (!TextUtils.isEmpty(event.content)) {
                setContent(event.content!!)
            }
            if (!TextUtils.isEmpty(event.leftBtnText)) {
                setLeftBtnText(event.leftBtnText)
            }
            if (!TextUtils.isEmpty(event.rightBtnText)) {
                setRightBtnText(event.rightBtnText)
            }
            if (event.style != -1) {
                setRightBtnColor(event.style)
            }
            setCanceledOnTouchOutside(event.cancelable)
            val callback = event.callback
            if (callback != null) {
                setCallback(callback)
            }
        }
        DialogUtils.showSafely(cancelDialog)
    }

    /**
     * A non-zero getDuration() is passed to showTextResourceAlt; only when it is zero is
     * getMessage() shown instead.
     */
    open fun onToastEvent(event: ToastEmitter) {
        if (event.getDuration() != 0) {
            ToastManager.showTextResourceAlt(event.getDuration())
        } else {
            ToastManager.showNonEmptyMessageAlt(event.getMessage())
        }
    }

    /**
     * Checked in order: isIntentJump starts event.intent and does nothing if it is null or no
     * activity handles it; isForResult uses event.intent, or else an explicit Intent for
     * targetClass, with requestCode; any other event starts targetClass directly.
     */
    open fun onNavigateEvent(event: StartActivityEvent) {
        if (event.isIntentJump) {
            val intent = event.intent
            try {
                if (intent != null) {
                    startActivity(intent)
                }
            } catch (ignored: ActivityNotFoundException) {
            }
        } else if (event.isForResult) {
            val intent = event.intent
            if (intent != null) {
                startActivityForResult(intent, event.requestCode)
            } else {
                startActivityForResult(Intent(context, event.targetClass), event.requestCode)
            }
        } else {
            startActivity(Intent(context, event.targetClass))
        }
    }

    /**
     * Tracked until the next resetDisposables in onCreate or until onDestroy.
     */
    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected open fun onFragmentCreated() {}
    protected open fun onActivityReady() {}
    protected open fun onViewReady() {}

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenAdapter.adaptActivity(activity)
        onActivityReady()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment with its own lifecycle so any @OnLifecycleEvent methods a
        // subclass declares are called.
        lifecycle.addObserver(this)
        hostActivity = activity
        // Runs before onFragmentCreated so disposables a subclass adds in that hook are not
        // cleared straight away.
        resetDisposables()
        onFragmentCreated()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ScreenAdapter.adaptActivity(activity)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            // Observers of the emitter are notified before the superclass handles the change.
            lifecycleEmitter.dispatchEvent(ViewCallbackEmitter.ViewCallbackType.ON_HIDDEN, null)
        } else {
            lifecycleEmitter.dispatchEvent(ViewCallbackEmitter.ViewCallbackType.ON_UNHIDDEN, null)
        }
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Receives events only between registerEventBus and unregisterEventBus; subclasses override
     * onEventMessage rather than this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: BusEvent<*>) {
        onEventMessage(event)
    }

    protected open fun onEventMessage(event: BusEvent<*>) {}

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, so the view is in place when a subclass's onViewReady
        // runs.
        onViewReady()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
