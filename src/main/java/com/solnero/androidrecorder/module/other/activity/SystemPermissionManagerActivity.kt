/*
 * Shows one row per permission that the recorder relies on. Each row's click handler sends the
 * user to the matching system or XXPermissions settings page. onResume re-checks every permission
 * and sets that row's status text, so coming back from any settings screen refreshes the labels.
 * onCreate must inflate the binding before onInitListener runs, because every handler and label
 * goes through it.
 */
package com.solnero.androidrecorder.module.other.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.welbevel.utilslib.utils.LogUtils
import com.welbevel.utilslib.utils.SystemUtils
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ActivitySystemPermissionManagerBinding
import device.DeviceInfoUtils
import notification.NotificationHelper
import permission.PermissionUtil
import ui.toast.ToastManager
import app.util4.ViewUtil
import com.solnero.androidrecorder.module.base.activity.BaseActivity

@AndroidEntryPoint
class SystemPermissionManagerActivity : BaseActivity() {

    private lateinit var binding: ActivitySystemPermissionManagerBinding

    /**
     * onResume paints a row's status text with grayColor when the permission is granted and with
     * blueColor when it still needs action.
     */
    private val grayColor = Color.parseColor("#606178")
    private val blueColor = Color.parseColor("#1675FE")

    /**
     * Both launchers are field initializers because AndroidX only allows registerForActivityResult
     * before the activity reaches STARTED. Registering inside a click handler would throw
     * IllegalStateException.
     */
    private val overlayPermissionLauncher = registerForActivityResult(StartActivityForResult()) { onOverlayPermissionResult(it) }

    private val batteryOptimizationLauncher = registerForActivityResult(StartActivityForResult()) { onBatteryOptimizationResult(it) }

    private fun onBatteryOptimizationResult(result: ActivityResult) {}

    private fun onOverlayPermissionResult(result: ActivityResult) {}

    /**
     * Reached only from the battery row when REQUEST_IGNORE_BATTERY_OPTIMIZATIONS is already
     * granted. It opens the system list of battery optimization settings.
     */
    private fun openBatteryOptimizationSettings() {
        try {
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            batteryOptimizationLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            ToastManager.showNonEmptyMessage("您的设备不支持直接跳转到电池优化设置页面，请手动前往设置")
            LogUtils.log(e.message)
        } catch (e: Exception) {
            ToastManager.showNonEmptyMessage("发生错误，请手动前往设置")
            LogUtils.log(e.message)
        }
    }

    /**
     * Passes no callback to request, so nothing here reacts to the answer. The battery row's label
     * changes only when onResume runs again.
     */
    private fun requestBatteryOptimizationPermission() {
        XXPermissions.with(this)
            .permission("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
            .request(null)
    }

    /**
     * Reads binding throughout, so it relies on onCreate having assigned binding first. A lateinit
     * access before that would throw UninitializedPropertyAccessException.
     */
    override fun onInitListener() {
        super.onInitListener()

        // 设置标题
        binding.titleBar.titleText.text = getString(R.string.system_permission_manager)

        // 标题栏返回
        ViewUtil.clickWithTrigger(binding.titleBar.backButton) {
            this.onBackPressed()
        }

        // 录音权限设置
        ViewUtil.clickWithTrigger(binding.recordPermission) {
            // The record, storage and camera rows all open the app's settings page through
            // PermissionUtil.openAppSettings rather than showing a runtime prompt.
            PermissionUtil.openAppSettings(this)
        }

        // 存储权限设置（读写）
        ViewUtil.clickWithTrigger(binding.storagePermission) {
            PermissionUtil.openAppSettings(this)
        }

        // 所有文件访问权限
        ViewUtil.clickWithTrigger(binding.storagePermissionAll) {
            // All-files access goes through XXPermissions.startPermissionActivity with
            // MANAGE_EXTERNAL_STORAGE. The row itself is shown only on API 30 (R) and above.
            XXPermissions.startPermissionActivity(this, "android.permission.MANAGE_EXTERNAL_STORAGE")
        }

        // 相机权限设置
        ViewUtil.clickWithTrigger(binding.cameraPermission) {
            PermissionUtil.openAppSettings(this)
        }

        // Android11及以上才显示所有文件权限
        ViewUtil.setVisibleOrGone(binding.storagePermissionAll, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)

        // When SystemUtils.shouldOpenOverlaySettings() is true, the system overlay screen is tried
        // first, and a failed launch falls back to the XXPermissions page. When it is false, the
        // XXPermissions page is used directly.
        ViewUtil.clickWithTrigger(binding.systemAlertWindowPermission) {
            // 部分机型直接打开悬浮窗设置页面，失败时再走权限页面
            if (SystemUtils.shouldOpenOverlaySettings()) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    // The package URI scopes the overlay screen to this app's own entry instead of
                    // the list of all apps.
                    intent.data = Uri.parse("package:$packageName")
                    overlayPermissionLauncher.launch(intent)
                } catch (e: Exception) {
                    LogUtils.log(e.message)
                    XXPermissions.startPermissionActivity(this, "android.permission.SYSTEM_ALERT_WINDOW")
                }
            } else {
                XXPermissions.startPermissionActivity(this, "android.permission.SYSTEM_ALERT_WINDOW")
            }
        }

        ViewUtil.clickWithTrigger(binding.notificationPermission) {
            // DeviceInfoUtils.canOpenNotificationSettings() chooses between NotificationHelper's
            // settings screen and the XXPermissions page for this row.
            if (DeviceInfoUtils.canOpenNotificationSettings()) {
                NotificationHelper.openNotificationSettings(this)
            } else {
                XXPermissions.startPermissionActivity(this, "android.permission.NOTIFICATION_SERVICE")
            }
        }

        ViewUtil.clickWithTrigger(binding.llIgnoreBatteryOptimization) {
            // A granted permission leads to the settings list. Otherwise the permission is
            // requested first, so the user needs a second tap after granting it to reach the list.
            if (XXPermissions.isGranted(this, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
                openBatteryOptimizationSettings()
            } else {
                requestBatteryOptimizationPermission()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before initView and onInitListener run, since the handlers and
        // onResume all read it.
        binding = ActivitySystemPermissionManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        onInitListener()
    }

    /**
     * Runs on first display and again after returning from any settings page opened above. Each
     * block below picks permission_granted with grayColor or go_set with blueColor.
     */
    override fun onResume() {
        super.onResume()

        binding.tvStorageStatus.apply {
            // Both storage permissions go to PermissionUtil.hasPermissions in one array, and the
            // single result drives one label.
            val hasStoragePermission = PermissionUtil.hasPermissions(this@SystemPermissionManagerActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
            if (hasStoragePermission) {
                this.text = getString(R.string.permission_granted)
                this.setTextColor(grayColor)
            } else {
                this.text = getString(R.string.go_set)
                this.setTextColor(blueColor)
            }
        }

        binding.tvRecordStatus.apply {
            val hasTelPermission = PermissionUtil.hasPermissions(this@SystemPermissionManagerActivity, arrayOf(Manifest.permission.RECORD_AUDIO))
            if (hasTelPermission) {
                this.text = getString(R.string.permission_granted)
                this.setTextColor(grayColor)
            } else {
                this.text = getString(R.string.go_set)
                this.setTextColor(blueColor)
            }
        }

        binding.tvCameraStatus.apply {
            val hasCameraPermission = PermissionUtil.hasPermissions(this@SystemPermissionManagerActivity, arrayOf(Manifest.permission.CAMERA))
            if (hasCameraPermission) {
                this.text = getString(R.string.permission_granted)
                this.setTextColor(grayColor)
            } else {
                this.text = getString(R.string.go_set)
                this.setTextColor(blueColor)
            }
        }

        binding.tvStorageAllStatus.apply {
            // The all-files, overlay, notification and battery rows are checked with
            // XXPermissions.isGranted using permission strings. The record, storage and camera
            // rows use PermissionUtil.hasPermissions with Manifest constants.
            val hasAllFilesPermission = XXPermissions.isGranted(this@SystemPermissionManagerActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
            if (hasAllFilesPermission) {
                this.text = getString(R.string.permission_granted)
                this.setTextColor(grayColor)
            } else {
                this.text = getString(R.string.go_set)
                this.setTextColor(blueColor)
            }
        }

        binding.tvOverlayStatus.apply {
            val hasOverlayPermission = XXPermissions.isGranted(this@SystemPermissionManagerActivity, "android.permission.SYSTEM_ALERT_WINDOW")
            if (hasOverlayPermission) {
                this.text = getString(R.string.permission_granted)
                this.setTextColor(grayColor)
            } else {
                this.text = getString(R.string.go_set)
                this.setTextColor(blueColor)
            }
        }

        binding.tvNotificationStatus.apply {
            val hasNotificationServicePermission = XXPermissions.isGranted(this@SystemPermissionManagerActivity, "android.permission.NOTIFICATION_SERVICE")
            if (hasNotificationServicePermission) {
                this.text = getString(R.string.permission_granted)
                this.setTextColor(grayColor)
            } else {
                this.text = getString(R.string.go_set)
                this.setTextColor(blueColor)
            }
        }

        binding.tvBatteryStatus.apply {
            val hasBatteryOptimizationPermission = XXPermissions.isGranted(this@SystemPermissionManagerActivity, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
            if (hasBatteryOptimizationPermission) {
                this.text = getString(R.string.permission_granted)
                this.setTextColor(grayColor)
            } else {
                this.text = getString(R.string.go_set)
                this.setTextColor(blueColor)
            }
        }
    }

}
