package com.solnero.androidrecorder.network.repository.net

import com.solnero.androidrecorder.network.repository.SpeakerClassifyData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The speakers (voices) of text to speech, by class, on the API host. */
interface SpeakerService {
    /** The speakers of one class ("0" for all) with every class; isorder "0" keeps the server's order. */
    @FormUrlEncoded
    @POST("/api/v4/getvoicelist")
    suspend fun getVoiceList(
        @Field("classifyid") classifyId: String,
        @Field("isorder") isorder: String = "0"
    ): SpeakerClassifyData
}
