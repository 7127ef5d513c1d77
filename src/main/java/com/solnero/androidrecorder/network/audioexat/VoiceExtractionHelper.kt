/*
 * Runs a voice-separation job as one Rx stream: upload the local audio, create a remote extraction
 * task, poll its state every 2.5 s, then download the voice or accompaniment result to outPath.
 * Each stage passes a VoiceExtractionProcessInfo forward and only acts when the previous stage set
 * the matching state; otherwise the item flows through unchanged. Progress is split into bands:
 * upload 0–30, task creation 40, polling 40–50, download 50–100. Work runs on the background
 * scheduler and results arrive on the Android main thread.
 */
package com.solnero.androidrecorder.network.audioexat

import android.content.Context
import android.util.Log
import androidx.annotation.IntDef
import com.welbevel.utilslib.utils.LogUtils
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import io.reactivex.android.schedulers.AndroidSchedulers
import media.AudioFileUtil
import workers.WorkerSchedulers
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.math.min

class VoiceExtractionHelper private constructor(private val context: Context) {
    companion object {
        const val SAVE_VOICE = 0
        const val SAVE_ACCOMPANIMENT = 1
        fun with(context: Context): VoiceExtractionHelper {
            return VoiceExtractionHelper(context)
        }
    }

    /**
     * desc: [saveWhat] 保存为纯人声/伴奏
     */
    fun processExtraction(
        audioUrl: String,
        @SaveWhat saveWhat: Int,
        outPath: String
    ): Flowable<VoiceExtractionProcessInfo> {
        // Poll counter for this call, shared by takeUntil, which bumps it and enforces the limit,
        // and by map, which turns it into progress.
        val taskAskRepeatCount = intArrayOf(0)

        return AudioProcessRepository.uploadAudio(audioUrl, 0)
            .onErrorResumeNext(Function<Throwable, Publisher<VoiceExtractionProcessInfo>> {
                LogUtils.log("throwable.message=${it.message}")
                // An upload reported as already done becomes an UPLOAD_COMPLETE item carrying the
                // existing URL, so later stages still run; any other error ends the stream.
                if (it is AlreadyUploadedException) {
                    Flowable.just(VoiceExtractionProcessInfo().apply {
                        url = it.uploadedUrl
                        state = ProcessState.UPLOAD_COMPLETE
                    })
                } else {
                    Flowable.error(it)

                }

            }).map {
                it.apply {
                    // Scales upload progress into the 0–30 band, e.g. 80 becomes 24.
                    progress = (it.progress * 0.3f).toInt()
                }
            }.flatMap {
                if (it.state == ProcessState.UPLOAD_COMPLETE) {
                    AudioProcessRepository.createVoiceExtractionTask(it.url)
                        .map { resp ->
                            it.apply {
                                progress = 40
                                task_id = resp.task_id
                            }
                        }
                } else Flowable.just(it)
            }.onErrorResumeNext(Function<Throwable, Publisher<VoiceExtractionProcessInfo>> {
                if (it is AlreadyUploadedException) {
                    Flowable.just(VoiceExtractionProcessInfo().apply {
                        url = it.uploadedUrl
                        state = ProcessState.UPLOAD_COMPLETE
                    })
                } else {
                    Flowable.error(it)

                }

            })
            .flatMap { processInfo ->
                if (processInfo.state == ProcessState.UPLOAD_COMPLETE) {
                    processInfo.state = ProcessState.TASK_CREATED
                    // The duration (ms) is divided by 60000 before being passed as minutes.
                    val retryCount = getRetryCount(
                        (AudioFileUtil.getDuration(File(audioUrl)) / 60000).toInt()
                    )
                    // Polls at once, then every 2500 ms, so the minimum of 60 polls lasts about
                    // 150 seconds before RetryTimeOutException.
                    Flowable.interval(0, 2500, TimeUnit.MILLISECONDS)
                        .flatMap {
                            AudioProcessRepository.queryTaskState(processInfo.task_id)
                        }.takeUntil {
                            // The count goes up before the checks, so the error fires on the poll
                            // after retryCount is reached; throwing here ends the stream with that
                            // error.
                            taskAskRepeatCount[0]++
                            if (taskAskRepeatCount[0] > retryCount) throw RetryTimeOutException()
                            if (it.code == 100603) {
                                Log.e("CallaVioModel", "提取失败")
                                throw VoiceSeparateException(
                                    "分离失败"
                                )
                            }
                            // takeUntil still emits the successful response, so the map below sees
                            // it before the stream completes.
                            it.isSuccess
                        }.map {
                            // A successful poll pins progress at 50 and keeps the response for the
                            // download stage; otherwise the third poll, for example, reports 43.
                            if (it.isSuccess) {
                                processInfo.state = ProcessState.TASK_COMPLETE
                                processInfo.progress = 50
                                processInfo.taskStateResp = it
                            } else {
                                //任务仍在执行中，进度从40%起随轮询次数递增，封顶50%
                                processInfo.progress = min(taskAskRepeatCount[0] + 40, 50)
                                Log.e("CallaVioModel", "轮询查询进度..." + taskAskRepeatCount[0])
                            }
                            processInfo
                        }
                } else {
                    Flowable.just(processInfo)
                }
            }.flatMap {
                if (it.state == ProcessState.TASK_COMPLETE) {
                    // SAVE_VOICE downloads taskStateResp.video_url and any other value downloads
                    // cover_url; a missing response gives an empty URL.
                    val downloadUrl =
                        if (saveWhat == SAVE_VOICE) (it.taskStateResp?.video_url ?: "") else (it.taskStateResp?.cover_url
                            ?: "")
                    // The file is opened before the download starts and is closed on complete,
                    // cancel or error; cancel and error also delete the partial file.
                    val outputStream = FileOutputStream(outPath)
                    AudioProcessRepository.downloadFile(
                        downloadUrl, outputStream
                    ).map {
                        VoiceExtractionProcessInfo().apply {
                            state = ProcessState.DOWNLOADING
                            // Download fills 50–100, e.g. 300 of 600 gives 75; each emission is a
                            // new info object, not the one from polling.
                            progress = (50 + it.current * 50f / it.total).toInt()
                            //完成
                            if (it.current == it.total) {
                                this.outPath = outPath
                                state = ProcessState.COMPLETE
                                outputStream.flush()
                            }
                        }
                    }.doOnComplete {
                        outputStream.close()
                    }.doOnCancel {
                        outputStream.close()
                        File(outPath).apply {
                            if (exists()) {
                                delete()
                            }
                        }
                    }.doOnError {
                        outputStream.close()
                        File(outPath).apply {
                            if (exists()) {
                                delete()
                            }
                        }
                    }
                } else Flowable.just(it)


            }.subscribeOn(WorkerSchedulers.background()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * 基础轮询次数为60次，音频时长超过1分钟后，每多10分钟再增加30次轮询
     */
    private fun getRetryCount(minutes: Int): Int {
        // 25 minutes gives 60 + (24 / 10) * 30 = 120 polls; 1 to 10 minutes gives 60, 11 to 20
        // gives 90, and zero or less also gives 60.
        if (minutes <= 0) {
            return 60
        }
        val increasedTimes = (minutes - 1) / 10 * 30
        return 60 + increasedTimes
    }

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(SAVE_VOICE, SAVE_ACCOMPANIMENT)
    annotation class SaveWhat
}
