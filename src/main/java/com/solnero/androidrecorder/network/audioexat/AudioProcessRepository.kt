package com.solnero.androidrecorder.network.audioexat

import app.config.UrlConfig
import com.google.gson.JsonObject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.source
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.URLEncoder

/**
 * The cloud separation backend (VoiceExtractionHelper's stages): upload the audio, create the
 * separation task, read its state, download a result track. Each call runs when subscribed.
 */
object AudioProcessRepository {

    private const val SUCCESS = 10000

    /** The backend answers this code when it already holds audio with the same MD5. */
    private const val ALREADY_UPLOADED = 100601

    /** Bytes read from a download and the body's full length. */
    class DownloadProgress(val current: Long, val total: Long)

    internal interface Api {
        @POST("api/v4/voiceextract/upload")
        fun upload(
            @Header("filename") fileName: String,
            @Header("md5") md5: String,
            @Body body: RequestBody
        ): Call<JsonObject>

        @POST("api/v4/voiceextract/createtask")
        fun createTask(@Body req: VoiceExtractionReq): Call<TaskStateResp>

        @GET("api/v4/voiceextract/taskstate")
        fun taskState(@Query("task_id") taskId: String): Call<TaskStateResp>

        @Streaming
        @GET
        fun download(@Url url: String): Call<ResponseBody>
    }

    private val api: Api by lazy {
        RetrofitManager.newInstance().setBaseUrl(UrlConfig.getApiHost()).build().create(Api::class.java)
    }

    /**
     * Uploads the file, emitting the upload progress (0..100) and finally UPLOAD_COMPLETE with the
     * stored audio's url. Audio the backend already holds fails with AlreadyUploadedException.
     */
    fun uploadAudio(filePath: String, index: Int): Flowable<VoiceExtractionProcessInfo> {
        return Flowable.create({ emitter ->
            val file = File(filePath)
            val total = file.length()
            val body = object : RequestBody() {
                override fun contentType() = "application/octet-stream".toMediaType()
                override fun contentLength() = total
                override fun writeTo(sink: BufferedSink) {
                    file.source().use { source ->
                        var sent = 0L
                        while (true) {
                            val read = source.read(sink.buffer, 8192)
                            if (read < 0) break
                            sink.flush()
                            sent += read
                            emitter.onNext(VoiceExtractionProcessInfo(
                                progress = if (total > 0) (sent * 100 / total).toInt() else 100, index = index))
                        }
                    }
                }
            }
            // A header takes ASCII only (OkHttp refuses other characters), so the name goes encoded.
            val resp = api.upload(URLEncoder.encode(file.name, "UTF-8"), MD5Utils.getFileMd5(filePath) ?: "", body).execute()
            val json = resp.body() ?: throw IOException("upload failed: HTTP ${resp.code()}")
            val code = json.get("code")?.asInt ?: 0
            val url = json.get("url")?.asString ?: ""
            when (code) {
                SUCCESS -> {
                    emitter.onNext(VoiceExtractionProcessInfo(
                        progress = 100, index = index, state = ProcessState.UPLOAD_COMPLETE, url = url))
                    emitter.onComplete()
                }
                ALREADY_UPLOADED -> emitter.onError(AlreadyUploadedException(url))
                else -> emitter.onError(IOException("upload failed: code $code"))
            }
        }, BackpressureStrategy.LATEST)
    }

    /** Creates the separation task for audio already on the backend. */
    fun createVoiceExtractionTask(audioUrl: String): Flowable<TaskStateResp> {
        return Flowable.fromCallable {
            val resp = api.createTask(VoiceExtractionReq(audioUrl)).execute().body()
            if (resp == null || resp.code != SUCCESS || resp.task_id.isEmpty()) {
                throw IOException("task not created: ${resp?.msg}")
            }
            resp
        }
    }

    fun queryTaskState(taskId: String): Flowable<TaskStateResp> {
        return Flowable.fromCallable {
            api.taskState(taskId).execute().body() ?: throw IOException("no task state")
        }
    }

    /** Copies the file at [url] into [out], emitting the bytes copied so far; the last emission has current == total. */
    fun downloadFile(url: String, out: OutputStream): Flowable<DownloadProgress> {
        return Flowable.create({ emitter ->
            try {
                val resp = api.download(url).execute()
                val body = resp.body() ?: throw IOException("download failed: HTTP ${resp.code()}")
                body.use {
                    val total = it.contentLength()
                    val input = it.byteStream()
                    val buf = ByteArray(8192)
                    var current = 0L
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        current += n
                        if (current < total) emitter.onNext(DownloadProgress(current, total))
                    }
                    emitter.onNext(DownloadProgress(current, current))
                }
                emitter.onComplete()
            } catch (e: Exception) {
                // After a cancel the output is closed under the loop and nobody listens any more.
                emitter.tryOnError(e)
            }
        }, BackpressureStrategy.BUFFER)
    }
}
