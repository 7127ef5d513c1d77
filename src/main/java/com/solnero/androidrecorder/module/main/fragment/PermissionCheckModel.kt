/*
 * Guards features behind Android runtime permissions: a caller passes a permission array and
 * callbacks, sets that are already granted run the granted path at once, and missing ones first
 * show an explanatory PermissionDialog. The dialog listener hands the array to PermissionRequester
 * with this model as the PermissionActionCallback, which comes back through onPermissionAction,
 * runs PermissionUtil.checkPermissions and ends in onPermissionResult. The granted and denied
 * callbacks sit in fields that each request overwrites, so one instance serves one pending request
 * at a time. On a grant it creates the app folders when storage access is held and reports storage
 * and microphone status once per instance.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.Manifest
import android.app.Activity
import android.content.res.Resources
import android.os.SystemClock
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.view.dialog.PermissionDialog
import com.solnero.sensors.bean.HdTaskResult
import app.injection.EntryPoint2
import permission.PermissionActionCallback
import permission.PermissionRequester
import permission.PermissionUtil
import app.prefs3.AppContext
import storage.AppFolders
import app.util4.ActivityUtils
import app.util4.DialogUtils
import app.util.Logger

class PermissionCheckModel : PermissionActionCallback {
    private var permissionDialog: PermissionDialog? = null
    private var onGrantedCallback: (() -> Unit)? = null
    private var onDeniedCallback: (() -> Unit)? = null
    private var isReported = false // 避免重复上报
    /**
     * Captured once from the application context at construction and used for the dialog message.
     */
    private val resources: Resources

    init {
        resources = AppContext.context.resources
    }

    private var dialogStyle: EntryPoint2 = EntryPoint2.Default

    companion object {
        /**
         * Permission sets that callers pass to the request methods; each array goes unchanged to
         * the dialog and to the system request.
         */
        val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val cameraAndMicPermissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        val cameraPermissions = arrayOf(
            Manifest.permission.CAMERA,
        )
        val recordAndStoragePermissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val manageStoragePermissions = arrayOf(
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        )
    }

    /**
     * 上报相应的权限状态
     */
    private fun report() {
        // Once the flag is set, later grants on this instance send no further status events.
        if (isReported) return

        isReported = true
        var context = AppContext.context
        // Only the write permission decides the storage status, and each of the two checks sends
        // exactly one Success or Fail event.
        if (PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            context.trackTask(R.string.permission_storage, HdTaskResult.Success)
        } else {
            context.trackTask(R.string.permission_storage, HdTaskResult.Fail)
        }
        if (PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO))) {
            context.trackTask(R.string.permission_mic, HdTaskResult.Success)
        } else {
            context.trackTask(R.string.permission_mic, HdTaskResult.Fail)
        }
    }

    /* 显示权限对话框 */
    private fun showPermissionDialog(activity: Activity, permissions: Array<String>) {
        if (ActivityUtils.isAlive(activity)) {
            // Closes any dialog still showing from an earlier call; the same dialog object is then
            // reused, with permissions, style, message and a fresh listener set again each time.
            DialogUtils.dismissSafely(permissionDialog)
            if (permissionDialog == null) {
                permissionDialog = PermissionDialog(activity)
            }
            permissionDialog?.apply {
                setPermissions(permissions)
                setSkipMode(false)
                setStyle(dialogStyle)
                setMessage(resources.getString(R.string.permission_desc))
                val permissionDialogListener = PermissionDialogCallback(activity, this@PermissionCheckModel, permissions)
                setListener(permissionDialogListener)
                show()
            }
        }
    }

    private fun ensureStorageAccess(activity: Activity) {
        // Folders are created only when both storage permissions are held, so a grant of camera or
        // microphone alone creates none.
        if (PermissionUtil.hasPermissions(activity, storagePermissions)) {
            AppFolders.createAllFolders(activity)
        }
    }

    /**
     * 系统授权结果回调
     * @param activity 上下文
     */
    private fun onPermissionResult(
        activity: Activity,
        startTime: Long,
        requestCode: Int,
        granted: Boolean,
        isNeverShowAgain: Boolean
    ) {
        if (granted) {
            this.ensureStorageAccess(activity)
            report()
            onGrantedCallback?.invoke()
        } else {
            onDeniedCallback?.invoke()
            // Milliseconds of elapsed realtime between the moment the request was sent, as passed
            // on by the dialog listener, and this denial result.
            val distanceTime = SystemClock.elapsedRealtime() - startTime
            Logger.e("PermissionCheckModel", "distanceTime $distanceTime neverShowAgain:$isNeverShowAgain")
            // 不再询问且很快返回时,系统未弹出授权框,跳转到应用设置页
            if (isNeverShowAgain && distanceTime < 500) {
                // Example: a denial arriving 120 ms after the request with never-show-again set
                // opens the settings page, while the same denial after 900 ms does not.
                PermissionUtil.openAppSettings(activity)
            }
        }
    }

    /**
     * 权限对话框回调
     */
    class PermissionDialogCallback(
        private val activity: Activity,
        private val model: PermissionCheckModel,
        private val permissions: Array<String>,
    ) : PermissionDialog.PermissionDialogListener {

        override fun onAgree() {
            model.onDeniedCallback?.invoke()
        }

        override fun onRefuse() {
            // startTime is taken here, just before the system request, and travels through
            // onPermissionAction into onPermissionResult.
            PermissionRequester.getInstance()
                .requestPermissionWithCallback(
                    activity,
                    model,
                    SystemClock.elapsedRealtime(),
                    permissions
                )
        }
    }

    override fun onPermissionAction(activity: Activity, startTime: Long, permissions: Array<String>) {
        // Drops the result when the activity is no longer alive, so neither stored callback runs
        // for a finished screen.
        if (!ActivityUtils.isAlive(activity)) return
        PermissionUtil.checkPermissions(
            activity,
            { requestCode, granted, isNeverShowAgain ->
                onPermissionResult(activity, startTime, requestCode, granted, isNeverShowAgain)
            },
            permissions
        )
    }

    /**
     * 申请存储权限,有授权的话,初始化存储目录
     */
    fun requestStorage(activity: Activity, onGranted: (() -> Unit)?) {
        onGrantedCallback = onGranted
        this.requestPermissionsGrantedOnly(activity, onGranted, storagePermissions)
    }

    /**
     * 授权权限,且拒绝权限有回调
     */
    fun requestPermissionsWithDenied(activity: Activity, onGranted: (() -> Unit)?, onDenied: (() -> Unit)?, permissions: Array<String>) {
        this.onGrantedCallback = onGranted
        this.onDeniedCallback = onDenied
        // An empty array throws instead of counting as granted.
        if (permissions.isEmpty()) {
            throw Exception("权限列表不能为空，未配置权限")
        }
        if (!ActivityUtils.isAlive(activity)) return
        // Checked without the activity; when every permission is already held the dialog is
        // skipped and the granted path runs synchronously inside this call.
        if (PermissionUtil.hasAppPermissions(permissions)) {
            this.ensureStorageAccess(activity)
            report()
            onGrantedCallback?.invoke()
        } else {
            showPermissionDialog(activity, permissions)
        }
    }

    /**
     * 授权权限,且拒绝权限无回调
     */
    fun requestPermissionsGrantedOnly(activity: Activity, onGranted: (() -> Unit)?, permissions: Array<String>) {
        this.onGrantedCallback = onGranted
        // Passes null for the denied callback, which also clears any denied callback stored by an
        // earlier request on this instance.
        this.requestPermissionsWithDenied(activity, onGranted, null, permissions)
    }

    /**
     * Takes effect the next time the dialog is shown, because showPermissionDialog reads the field
     * on each call.
     */
    fun setDialogStyle(style: EntryPoint2) {
        dialogStyle = style
    }
}
