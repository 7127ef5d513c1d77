package service

import com.solnero.androidrecorder.feature.tanslate.data.model.network.response.QuickTranslateResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's quick translation, which also reports the detected source language. */
interface TranslateService {
    @POST("api/v4/quicktranslate")
    suspend fun translate(@Body body: RequestBody): Response<QuickTranslateResponse>
}
