/*
 * Retrofit account endpoints under api/v4, covering profile, nickname, binding, quick login, token
 * check, basic info and photo. Each method returns an RxJava Observable, so no request is sent
 * until it is subscribed.
 */
package app.request

import okhttp3.RequestBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every endpoint is a POST taking a prebuilt RequestBody body and emitting the raw response as a String;
 * callers parse it into beans themselves.
 */
interface AccountInfoService {

    @POST("api/v4/memprofile")
    fun updateMemberProfile(
        @Body part: RequestBody
    ): Observable<String>

    @POST("api/v4/changenick")
    fun changeNickname(
        @Body part: RequestBody
    ): Observable<String>

    @POST("api/v4/bindaccount")
    fun bindAccount(
        @Body part: RequestBody
    ): Observable<String>

    @POST("api/v4/safloginquick")
    fun quickLoginSafe(
        @Body part: RequestBody
    ): Observable<String>

    @POST("api/v4/membasicinfo")
    fun getMemberBasicInfo(
        @Body part: RequestBody
    ): Observable<String>

    @POST("api/v4/loginquick")
    fun quickLogin(
        @Body part: RequestBody
    ): Observable<String>

    @POST("api/v4/safbindaccount")
    fun bindAccountSafe(
        @Body part: RequestBody
    ): Observable<String>

    @POST("api/v4/checktoken")
    fun checkToken(
        @Body part: RequestBody
    ): Observable<String>

    @POST("api/v4/changebasicinfo")
    fun editUserBaseInfo(
        @Body part: RequestBody
    ): Observable<String>

    @Headers("Content-Type: application/octet-stream")
    @POST("api/v4/changephoto")
    fun changePhoto(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>,
        @Body part: RequestBody
    ): Observable<String>
}
