package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Contract that launches an activity for its result.
 *
 * Uses an [Intent] as input and returns an [ActivityResult] wrapping the result code
 * and data intent from the launched activity.
 */
class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    companion object {}

    /**
     * The caller's intent is launched unchanged and context is not used.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * Every result code, including cancel, is passed on with the possibly null intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)
}
