/*
 * Asks for several Android runtime permissions and returns a map from permission name to a granted
 * flag. Before any launch, getSynchronousResult checks each permission itself and answers at once
 * when nothing needs asking. Otherwise createIntent puts the names under EXTRA_PERMISSIONS, and
 * parseResult reads names and grant codes back and pairs them by position.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContract

/**
 * Contract that requests several permissions at once.
 *
 * Typed input: the array of permissions to request. Typed output: a map of
 * permission to granted-flag.
 */
class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    companion object {
        const val ACTION_REQUEST_PERMISSIONS: String =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS: String =
            "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS: String =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        fun createIntent(input: Array<String>): Intent =
            Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, input)
    }

    override fun createIntent(context: Context, input: Array<String>): Intent =
        Companion.createIntent(input)

    override fun getSynchronousResult(context: Context, input: Array<String>): SynchronousResult<Map<String, Boolean>>? {
        // Short-circuit when everything is already granted — no permission dialog needed.
        if (input.isEmpty()) {
            // An empty request needs no dialog, so the result is an empty map.
            return SynchronousResult(emptyMap())
        }
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) ==
                PackageManager.PERMISSION_GRANTED
        }
        // For example, CAMERA and RECORD_AUDIO both granted gives {CAMERA=true,
        // RECORD_AUDIO=true}. If any one is missing, null makes the caller launch the request.
        return if (allGranted) SynchronousResult(input.associateWith { true }) else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled request or a missing data intent both give an empty map.
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()
        // zip stops at the shorter list, so 3 names with 2 codes give 2 entries. toMap keeps the
        // last flag for a repeated name.
        return permissions.filterNotNull().zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
    }
}
