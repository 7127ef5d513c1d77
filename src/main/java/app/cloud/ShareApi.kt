package app.cloud

import com.solnero.androidrecorder.network.beans.share.ModifyShareInfoResult
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult
import com.solnero.androidrecorder.network.beans.share.ShareUploadedFileBean
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The share-link endpoints of the app's backend, as the share4 requests call them: a share task is
 * created for a file (whose blocks then go to api/v4/shareuploadfile), a file the server already
 * holds is shared by its task tag, the share's result (tag and link) is polled, and a share's mode
 * or lifetime is changed. Every body is the signed JSON the callers build.
 */
interface ShareApi {

    @POST("api/v4/sharecreatetask")
    fun createShare(@Body body: RequestBody): Observable<AddTaskBean>

    @POST("api/v4/sharetaskfile")
    fun uploadTaskFile(@Body body: RequestBody): Observable<ShareUploadedFileBean>

    @POST("api/v4/shareresult")
    fun shareAudit(@Body body: RequestBody): Observable<ShareBlockUploaderResult>

    @POST("api/v4/sharemodify")
    fun modifyShare(@Body body: RequestBody): Observable<ModifyShareInfoResult>
}
