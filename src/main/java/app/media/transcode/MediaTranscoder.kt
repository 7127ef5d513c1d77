package app.media.transcode

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.LogCallback
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.StatisticsCallback
import com.welbevel.utilslib.utils.LogUtils
import app.session.SessionResult
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * High-level Kotlin wrapper around FFmpegKit:
 * - Serializes jobs through a queue (only one FFmpeg runs at a time)
 * - Cancels the running job via a single explicit API
 * - Forwards FFmpeg logs into LogUtils
 * - Provides progress in seconds to the caller's UI callback (throttled via sample)
 * - Supports both callback and suspend APIs for execution
 */
class MediaTranscoder(
    private val ioDispatcher: CoroutineDispatcher,
    private val validator: Validator,
    private val fontConfigurator: FontConfigurator
) {
    /** Single internal work command submitted to the queue. */
    private data class Command(
        val args: List<String>,
        val resultCb: (SessionResult) -> Unit,
        val progressCb: ((Int) -> Unit)?
    )

    // Single long-lived scope for worker + job lifetimes
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val commandQueue = Channel<Command>(Channel.UNLIMITED)

    // Currently running worker job (null if idle)
    private val currentJob = AtomicReference<Job?>()

    // Session id of the last started FFmpeg session (-1 means none)
    private val lastSessionId = AtomicLong(-1L)

    init {
        // Worker loop: consume one command at a time to preserve FFmpeg's single-run nature.
        scope.launch {
            for (cmd in commandQueue) {
                // process() turns failures into a result, so join() returns normally and the loop
                // goes on to the next command.
                val job = launch { process(cmd) }
                currentJob.set(job)
                job.join()
                // Clears the slot only if it still holds this job, so a newer job's reference is
                // never wiped.
                currentJob.compareAndSet(job, null)
            }
        }
    }

    /** Best-effort cancel for the currently running conversion/remux. */
    fun cancel() {
        // Atomically take-and-reset to -1 to avoid repeated cancels of the same session id
        val id = lastSessionId.getAndSet(-1L).takeIf { it >= 0L }
        if (id != null) {
            // The session's complete callback then sees a cancel return code, which maps to Empty.
            FFmpegKit.cancel(id)
        }
    }

    /**
     * Callback-style execution.
     * Enqueue the FFmpeg args for serialized execution. [resultCallback] is invoked once;
     * results of queued jobs (success/failure, canceled) are delivered on the Main dispatcher.
     *
     * Validation of SO libraries happens at enqueue time.
     */
    fun executeAsync(
        args: Array<String>,
        resultCallback: (SessionResult) -> Unit,
        progressCallback: ((Int) -> Unit)? = null
    ) {
        if (!validator.isLoaded()) {
            // This failure is delivered directly on the calling thread, not on Main, and nothing
            // is queued.
            resultCallback(SessionResult.Failure(null, "SO not loaded"))
            return
        }

        // The args are logged before enqueueing, even when the enqueue later fails.
        LogUtils.log("FFmpeg args=${args.contentToString()}")

        val cmd = Command(args.toList(), resultCallback, progressCallback)
        val trySend = try {
            commandQueue.trySend(cmd)
        } catch (e: Throwable) {
            LogUtils.logError("enqueue error: ${e.message}")
            if (e is CancellationException) {
                resultCallback(SessionResult.Empty)
                return
            }
            null
        }
        // A null result from the catch block and a failed send are both reported as Failure. An
        // unlimited channel rejects a send only once it is closed.
        when (trySend?.isSuccess) {
            true -> Unit
            else -> resultCallback(
                SessionResult.Failure(
                    null,
                    "Queue closed or full"
                )
            )
        }
    }

    /**
     * Coroutine-style execution (suspend).
     * Suspends until the job finishes and returns a [SessionResult].
     */
    suspend fun executeSuspend(
        args: Array<String>,
        progressCallback: ((Int) -> Unit)? = null
    ): SessionResult {
        val deferred = CompletableDeferred<SessionResult>()
        executeAsync(
            args = args,
            progressCallback = progressCallback,
            resultCallback = { deferred.complete(it) },
        )
        // Cancelling this caller does not remove the queued command. It still runs, and its result
        // completes a deferred that nobody awaits.
        return deferred.await()
    }

    /**
     * Prepares font configuration for the session from extra font directories.
     */
    fun setupFontDirectories(context: Context, dirs: List<String>) {
        // Without loaded libraries, font setup is skipped with no log.
        if (!validator.isLoaded()) return
        try {
            fontConfigurator.setup(context, dirs)
        } catch (e: Throwable) {
            // Don't crash on optional font setup; just log the failure.
            LogUtils.logError("setupFontDirectories failed: ${e.message}")
        }
    }

    /**
     * Run one command and deliver progress/result.
     *
     * Behavior:
     * - All callbacks are invoked on the Main dispatcher.
     * - Progress is throttled with `sample(200)`.
     * - `finally` stops the progress collector before the result is delivered.
     */
    private suspend fun process(command: Command) {
        val result = coroutineScope {
            // replay = 1 keeps the latest value for a collector that subscribes after the first
            // emit. Values are whole seconds, e.g. 12500 ms of statistics time becomes 12.
            val progressFlow = MutableSharedFlow<Int>(replay = 1)

            // Collect and forward progress updates to the UI callback, if any.
            val progressJob = launch(Dispatchers.Main) {
                // sample(200) passes on at most the latest value per 200 ms window. A window with
                // no new value emits nothing.
                progressFlow
                    .sample(200)
                    .collectLatest { p -> command.progressCb?.invoke(p) }
            }

            try {
                awaitFfmpegSession(
                    args = command.args,
                    progress = progressFlow
                )
            } catch (e: CancellationException) {
                // Normalize cooperative cancellation to Empty.
                SessionResult.Empty
            } catch (e: Throwable) {
                // cancel() may already have reset the id to -1, which becomes null here.
                SessionResult.Failure(lastSessionId.get().takeIf { it >= 0 }, e.message ?: "Unknown error")
            } finally {
                // The progress flow never completes, so without this cancel coroutineScope would
                // never return. Joining first means no progress callback can run after the result
                // callback.
                progressJob.cancelAndJoin()
            }

        }
        // Deliver final result on Main.
        withContext(Dispatchers.Main) {
            command.resultCb(result)
        }
    }

    /**
     * Start an FFmpeg session asynchronously and await its completion, emitting progress.
     * You can cancel this coroutine; the FFmpeg session will be cancelled too.
     */
    private suspend fun awaitFfmpegSession(
        args: List<String>,
        progress: MutableSharedFlow<Int>
    ): SessionResult = suspendCancellableCoroutine { cont ->
        val session = FFmpegKit.executeWithArgumentsAsync(
            /* arguments = */
            args.toTypedArray(),
            /* executeCallback = */
            FFmpegSessionCompleteCallback { session ->
                // Map the final status to SessionResult.
                val rc = session.returnCode
                val r = when {
                    ReturnCode.isSuccess(rc) -> SessionResult.Success(session.sessionId)
                    // A cancel return code gives Empty, the same result a cancelled coroutine
                    // gives in process().
                    ReturnCode.isCancel(rc) -> SessionResult.Empty
                    else            -> SessionResult.Failure(
                        session.sessionId,
                        session.failStackTrace ?: rc.toString()
                    )
                }
                // Resume the coroutine with the terminal status.
                cont.resume(r)
            },
            /* logCallback = */
            LogCallback { log ->
                LogUtils.logTag("MediaTranscoder", log.message)
            },
            /* statisticsCallback = */
            StatisticsCallback { s ->
                // s.time is in milliseconds. Emit Int seconds for UI or other consumers.
                progress.tryEmit((s.time / 1000f).toInt())
            }
        )

        // Track for external cancel() and structured cancellation.
        lastSessionId.set(session.sessionId)

        // If our coroutine is cancelled, also cancel the FFmpeg session.
        cont.invokeOnCancellation {
            // Errors from cancel are only logged, so a cancellation handler never throws.
            try {
                FFmpegKit.cancel(session.sessionId)
            } catch (e: Throwable) {
                LogUtils.logError("Cancel error: ${e.message}")
            }
        }
    }

    companion object

}
