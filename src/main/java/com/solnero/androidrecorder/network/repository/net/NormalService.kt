/*
 * Declares the Retrofit endpoints that SingleModule serves through its main client, with paths
 * resolved against the API host it reads on first use. Every method is a suspend call, so it must
 * run inside a coroutine. Gson turns each response into the declared bean, except download, whose
 * raw body is returned as is. The form-encoded methods pass through PostInterceptor, which turns
 * their fields into a signed JSON body. Calls without a form body reach the server unchanged.
 */
package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.beans.pub.ServerUtcTimeBean
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.repository.BaseApiData
import com.solnero.androidrecorder.network.repository.SoundEffectClassifyData
import com.solnero.androidrecorder.network.repository.SoundEffectData
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface NormalService {

    @FormUrlEncoded
    @POST("/api/v4/getvoicelist")
    suspend fun getVoiceList(@Field("classifyid") classifyId: String,
                             @Field("isorder") isorder: String = "0"): BaseResponse

    @FormUrlEncoded
    @POST("/api/v4/getsoundeffect")
    suspend fun getSoundEffect(@Field("classifyid") classifyId: String): SoundEffectData

    /**
     * Posts to the same path as getSoundEffect but sends only isorder, which defaults to "0", and
     * parses the reply as SoundEffectClassifyData instead of SoundEffectData.
     */
    @FormUrlEncoded
    @POST("/api/v4/getsoundeffect")
    suspend fun getSoundEffectClassify(@Field("isorder") isorder: String = "0"): SoundEffectClassifyData


    @POST("/api/v4/DelCosFile")
    suspend fun delBgm(@Query("cosfilepath") cosfilepath: String): BaseApiData<String>

    @POST("/api/v4/CosUploadFileSimple")
    suspend fun uploadBgm(@HeaderMap headerMap: Map<String, @JvmSuppressWildcards Any>,
                          @Query("filename") fileName: String,
                          @Query("maxsize") maxSize: String,
                          @Query("foldername") folderName: String,
                          @Query("chunk") chunk: String,
                          @Body body: RequestBody): BaseApiData<String>

    @GET("/api/v4/getUTCTime")
    suspend fun getUTCTime(): ServerUtcTimeBean

    @GET
    suspend fun download(@Url url: String): ResponseBody
}
