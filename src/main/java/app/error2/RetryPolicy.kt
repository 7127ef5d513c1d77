package app.error2

import app.util.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Used with retryWhen: each error is retried after [delayMillis] until [maxRetries] retries have
 * been made; the next error then ends the stream with that error.
 */
class RetryPolicy(
    private val maxRetries: Int,
    private val delayMillis: Long,
    private val tag: String?
) : Function<Observable<Throwable>, ObservableSource<*>> {

    private var retryCount = 0

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        return errors.flatMap { error ->
            if (++retryCount <= maxRetries) {
                Logger.d(tag ?: "RetryPolicy", "retry $retryCount/$maxRetries after $delayMillis ms: $error")
                Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(error)
            }
        }
    }
}
