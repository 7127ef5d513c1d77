/*
 * Retrofit interface for four suspend POST calls under api/v4. They send upload parameters as a
 * body, upload a file as a raw octet-stream with query parameters, run quick OCR with headers the
 * caller supplies, and query task state as a form. Each returns a Retrofit Response, so a caller
 * reads the HTTP status and body itself; an error status does not throw.
 */
package app.ocr

import com.solnero.androidrecorder.feature.ocr.data.model.network.response.QuickOcrResponse
import com.solnero.androidrecorder.feature.ocr.data.model.network.response.TaskStateResponse
import com.solnero.androidrecorder.feature.ocr.data.model.network.response.UploadFileResponse
import com.solnero.androidrecorder.feature.ocr.data.model.network.response.UploadParResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface OcrApiService {
    @POST("api/v4/uploadpar")
    suspend fun uploadPar(@Body body: RequestBody): Response<UploadParResponse>

    @POST("api/v4/uploadfile")
    @Headers("Content-Type: application/octet-stream")
    suspend fun uploadFile(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @Body body: RequestBody
    ): Response<UploadFileResponse>

    /**
     * The headers come from the caller's map and are added next to the fixed Content-Type.
     */
    @POST("api/v4/quickocr")
    @Headers("Content-Type: application/octet-stream")
    suspend fun quickOcr(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Body body: RequestBody
    ): Response<QuickOcrResponse>

    /**
     * Each map entry is sent as a form-encoded field.
     */
    @FormUrlEncoded
    @Headers("Keep-Alive:true")
    @POST("api/v4/taskstate")
    suspend fun queryTaskState(
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): Response<TaskStateResponse>

}
