package app.cloud

import com.solnero.androidrecorder.network.beans.FastTextTranslateBean
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.beans.translate.UploadPraResponse
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The text-translation endpoints of the app's backend, as TranslateRepository calls them: a long
 * text becomes a task (create, upload the text, poll its state); a short one is translated at once.
 * Every body is the signed JSON that TranslateRepository builds.
 */
interface TranslateApi {

    @POST("api/v4/uploadpar")
    fun createTask(@Body body: RequestBody): Observable<UploadPraResponse>

    @POST("api/v4/uploadtext")
    fun uploadText(@Body body: RequestBody): Observable<BaseResponse>

    @POST("api/v4/taskstate")
    fun getTaskState(@Body body: RequestBody): Observable<TaskResponse>

    @POST("api/v4/quicktranslate")
    suspend fun quickTranslate(@Body body: RequestBody): FastTextTranslateBean

    @POST("api/v4/quicktranslate")
    fun quickTranslateRx(@Body body: RequestBody): Observable<FastTextTranslateBean>
}
