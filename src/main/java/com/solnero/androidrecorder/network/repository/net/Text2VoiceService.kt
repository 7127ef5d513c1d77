package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.repository.BackGroundVoiceData
import com.solnero.androidrecorder.network.repository.BaseApiData
import com.solnero.androidrecorder.network.repository.Text2VoiceData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Text to audio and the background-music library, on the user host (form bodies). */
interface Text2VoiceService {
    /** Starts speaking [text]; the answer holds the file link at once, or a task id to poll. */
    @FormUrlEncoded
    @POST("/v1/alivoice/texttoaudio")
    suspend fun texttoaudio(
        @Field("text") text: String,
        @Field("voice") voice: String,
        @Field("supplier") supplier: String,
        @Field("volume") volume: String,
        @Field("speech_rate") speechRate: String
    ): BaseApiData<Text2VoiceData>

    /** The state of a texttoaudio task: the file link once it is made. */
    @FormUrlEncoded
    @POST("/v1/alivoice/texttaskinfo")
    suspend fun textTaskInfo(@Field("task_id") taskId: String): BaseApiData<Text2VoiceData>

    /** The background-music library, by class id. */
    @POST("/v1/alivoice/bgmusic")
    suspend fun bgmusic(): BaseApiData<MutableMap<String, BackGroundVoiceData>>
}
