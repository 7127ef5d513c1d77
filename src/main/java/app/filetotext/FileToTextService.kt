package app.filetotext

import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The document-to-text endpoints of the app's backend as FileToTextModel calls them: create the
 * task (signed JSON with tasktype eb2txt/pdf2txt/word2txt), then, after the blocks are uploaded to
 * UrlConfig.getUploadFileUrl(), poll its state until the text (txtcontent) is there.
 */
interface FileToTextService {
    @POST("api/v4/uploadpar")
    suspend fun createTask(@Body body: RequestBody): AddTaskBean

    @POST("api/v4/taskstate")
    suspend fun queryTaskState(@Body body: RequestBody): TaskResponse
}
