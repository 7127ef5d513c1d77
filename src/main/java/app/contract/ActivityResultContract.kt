package app.contract

import android.content.Context
import android.content.Intent

/**
 * An activity result contract defines a type-safe way to launch another activity for a
 * result, and to parse the result back into a typed value.
 */
abstract class ActivityResultContract<I, O> {

    /** Creates the [android.content.Intent] used to launch the target activity for result. */
    abstract fun createIntent(context: Context, input: I): Intent

    /** Parses the raw [resultCode] / [intent] returned by the launched activity into [O]. */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * If the contract can produce its result without launching another activity (e.g. all
     * permissions are already granted), return a non-null synchronous result. Returning
     * `null` means the launch is required as normal.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    /** Wrapper for a result that is known immediately without launching an activity. */
    class SynchronousResult<T>(val value: T)
}
