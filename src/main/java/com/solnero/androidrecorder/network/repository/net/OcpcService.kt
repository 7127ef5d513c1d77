/*
 * Posts a caller-built body to the API host; its client has no PostInterceptor, so nothing is
 * re-signed.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.beans.ocpc.UserSourceOcpcResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface OcpcService {

    @POST("common/get_utm_source")
    suspend fun getOcpc(@Body body: RequestBody): UserSourceOcpcResult?
}
