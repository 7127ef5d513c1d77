/*
 * Retrofit endpoint that fetches the TTS illegal-character list; callers check the Response for
 * success and read its body.
 */
package app.tts

import com.solnero.androidrecorder.feature.calnotro.data.model.TTSIllegalCharResponse
import retrofit2.Response
import retrofit2.http.GET

interface TtsIllegalCharApi {
    @GET("api/v4/getttsIllegalchar")
    suspend fun getTtsIllegalChars(): Response<TTSIllegalCharResponse>

}
