package remote

import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The cloud-file service on the cloud client (ServiceFactory.createCloudUploadService). */
interface ShareService {
    /** Moves a cloud file's expiry; 20024 when the server no longer has the file tag. */
    @POST("v1/file/expire")
    suspend fun changeExpireTime(@Body body: RequestBody): BaseResponse
}
