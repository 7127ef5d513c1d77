/*
 * Decides how to obtain the all-files storage permission. requestStoragePermission calls onGranted
 * at once when the permission is held or when a SharedPreferences flag shows it was asked for
 * before. Otherwise it sets that flag and either shows AllFileManagePermissionDialog first or asks
 * straight away through a PermissionRequester. DefaultPermissionRequester turns XXPermissions
 * results into the onGranted and onDenied(Boolean) callbacks.
 */
package com.solnero.androidrecorder.function.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.view.dialog.AllFileManagePermissionDialog

object StoragePermissionManager : DefaultLifecycleObserver {

    private var pendingGranted: (() -> Unit)? = null
    private var pendingDenied: ((Boolean) -> Unit)? = null

    interface PermissionRequester {
        fun requestPermission(
            activity: FragmentActivity,
            onGranted: () -> Unit,
            onDenied: (Boolean) -> Unit
        )
    }

    class DefaultPermissionRequester : PermissionRequester {
        override fun requestPermission(
            activity: FragmentActivity,
            onGranted: () -> Unit,
            onDenied: (Boolean) -> Unit
        ) {
            XXPermissions.with(activity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(PermissionRequestCallback(onGranted, onDenied))
        }

        private class PermissionRequestCallback(
            private val onGranted: () -> Unit,
            private val onDenied: (Boolean) -> Unit
        ) : OnPermissionCallback {
            /**
             * A partial grant (all is false) is reported as onDenied(false), the same value an
             * ordinary refusal can give.
             */
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                if (all) {
                    onGranted.invoke()
                } else {
                    onDenied.invoke(false)
                }
            }

            /**
             * The never flag from XXPermissions is passed through unchanged.
             */
            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                onDenied.invoke(never)
            }
        }
    }

    private class DialogResultCallback(
        private val onGranted: () -> Unit,
        private val onDenied: (Boolean) -> Unit,
        private val requester: PermissionRequester?,
        private val activity: FragmentActivity
    ) : AllFileManagePermissionDialog.AllFileManagePermissionCallback {
        /**
         * Only the right button goes on to the system request, and the callbacks are kept in the
         * manager's fields before asking.
         */
        override fun onRightClick() {
            pendingGranted = onGranted
            pendingDenied = onDenied
            requester?.requestPermission(activity, onGranted, onDenied)
        }

        /**
         * Declining the dialog reports onDenied(false) without asking the system.
         */
        override fun onLeftClick() {
            onDenied.invoke(false)
        }
    }

    /**
     * Reads the flag with a default of false, so a fresh install counts as not yet requested.
     */
    private fun isPermissionRequested(context: Context): Boolean {
        return context.getSharedPreferences("storage_permission_prefs", Context.MODE_PRIVATE)
            .getBoolean("key_permission_requested", false)
    }
    /**
     * apply() writes to disk asynchronously, but isPermissionRequested sees the new value at once.
     */
    fun setPermissionRequested(context: Context, value: Boolean) {
        context.getSharedPreferences("storage_permission_prefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("key_permission_requested", value)
            .apply()
    }

    fun requestStoragePermission(
        activity: FragmentActivity,
        requester: PermissionRequester? = DefaultPermissionRequester(),
        isNew: Boolean,
        onGranted: () -> Unit,
        onDenied: (Boolean) -> Unit
    ) {
        if (XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
            onGranted.invoke()
            return
        }

        // Once the flag is set, later calls go to onGranted without asking, even if the permission
        // is not held.
        if (isPermissionRequested(activity)) {
            onGranted.invoke()
            return
        }

        if (isNew) {
            val dialog = AllFileManagePermissionDialog(activity)
            // The flag is set before the dialog is shown, so after a left-button tap the next call
            // still returns through onGranted at the check above.
            setPermissionRequested(activity, true)
            dialog.show(DialogResultCallback(onGranted, onDenied, requester, activity))
        } else {
            setPermissionRequested(activity, true)
            this.pendingGranted = onGranted
            this.pendingDenied = onDenied
            // With a null requester no request is made and neither callback fires on this path.
            requester?.requestPermission(activity,onGranted, onDenied)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pendingGranted = null
        pendingDenied = null
    }
}
