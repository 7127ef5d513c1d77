/*
 * Fetches sound effects, speakers, background music and synthesized speech through the injected
 * services, and uploads, deletes and downloads files. Most calls go through the base class's
 * apiCall helpers. A classid of "-1000" instead reads entries saved by the local database
 * utilities and parses their stored JSON with Gson. Text-to-speech returns a link at once or polls
 * a task id until a link appears. Downloads hand the response body to the local service, which
 * writes it to disk.
 */
package com.solnero.androidrecorder.network.repository.net

import android.text.TextUtils

import app.error.AppException
import app.net.SignUtils
import app.config.ServerClock
import app.prefs3.AppSettings
import app.prefs3.UserSession
import com.google.gson.Gson
import com.solnero.androidrecorder.function.db.utils.SoundEffectListBeanDbUtil
import com.solnero.androidrecorder.function.db.utils.SpeakerListBeanDbUtil
import com.solnero.androidrecorder.network.repository.BackGroundVoiceData
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.solnero.androidrecorder.network.repository.SoundEffectClassify
import com.solnero.androidrecorder.network.repository.SpeakerClassifyData
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.solnero.androidrecorder.network.repository.local.LocalService
import okhttp3.RequestBody
import kotlinx.coroutines.delay
import text.hash.HashUtils

class HttpRepository constructor(
    private val mNormalService: NormalService,
    private val mLocalService: LocalService,
    private val mText2VoiceService: Text2VoiceService,
    private val mOcpcService: OcpcService,
    private val speakerService: SpeakerService
) : HdBaseRepository(mNormalService) {

    /**
     * Builds the header map that uploadBgm sends. The datasign entry is an MD5 of the signed map
     * before datasign is added, so every other key must be set before it. The user token and
     * account are added only while a session is logged in.
     */
    private fun obtainBean(): MutableMap<String, Any> {
        val header: MutableMap<String, Any> = mutableMapOf()
        header["deviceid"] = AppSettings.getInstance().uuid
        header["timestamp"] = ServerClock.getInstance().serviceTime
        header["productinfo"] = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB2484E00F9A2B84FCC444"
        header["deviceos"] = "android"
        if (UserSession.getInstance().isLoggedIn) {
            header["usertoken"] = UserSession.getInstance().userInfo.usertoken
            header["account"] = UserSession.getInstance().userInfo.username
        }
        header["datasign"] = HashUtils.getMD5(SignUtils.signParams(header))
        Gson().toJson(header)
        return header
    }


    /**
     * The response is a map keyed by id. Each non-null value gets its key copied into id, so every
     * returned entry carries its own identifier. The !! throws if the call yields null.
     */
    suspend fun bgmusic(): MutableList<BackGroundVoiceData> {
        val apiCall2 = apiCall2 { mText2VoiceService.bgmusic() }!!
        val mutableListOf = mutableListOf<BackGroundVoiceData>()
        for (key in apiCall2.keys) {
            val soundEffect = apiCall2[key]
            soundEffect ?: continue
            soundEffect.id = key
            mutableListOf.add(soundEffect)
        }
        return mutableListOf
    }

    suspend fun requestSoundEffect(classid: String): MutableList<SoundEffect> {
        // The special classid "-1000" skips the network and rebuilds the effects from JSON saved
        // in the local database.
        if (classid == "-1000") {
            return mutableListOf<SoundEffect>().apply {
                SoundEffectListBeanDbUtil.loadAll().forEach { bean ->
                    add(Gson().fromJson(bean.soundEffect, SoundEffect::class.java))
                }
            }
        }
        return apiCall { mNormalService.getSoundEffect(classid) }.data.toMutableList()
    }

    suspend fun requestSoundEffectClassify(): MutableList<SoundEffectClassify> {
        return apiCall { mNormalService.getSoundEffectClassify() }.classify.toMutableList()
    }

    suspend fun requestVoiceList(classid: String): SpeakerClassifyData {
        if (classid != "-1000") {
            return apiCall { speakerService.getVoiceList(classid, "0") }
        }
        // For "-1000", the saved speaker history is wrapped in a SpeakerClassifyData whose first
        // field is null.
        return getHistoryAnchorList().let {
            SpeakerClassifyData(null, it.toMutableList())
        }
    }

    suspend fun getHistoryAnchorList(): List<SpeakerNewBean> {
        val gson = Gson()
        return SpeakerListBeanDbUtil.loadAll()
            .map { gson.fromJson(it.newSpeaker, SpeakerNewBean::class.java) }
    }

    suspend fun delBgm(cosfilepath: String): String = apiCall3 { mNormalService.delBgm(cosfilepath) }

    /**
     * 上传背景音
     */
    suspend fun uploadBgm(
        filename: String,
        maxsize: String,
        foldername: String,
        chunk: String,
        body: RequestBody,
    ): String = apiCall3 { mNormalService.uploadBgm(obtainBean(), filename, maxsize, foldername, chunk, body) }


    /**
     * Volume and rate are sent as strings. If the first reply already has a file link, it is
     * returned. Otherwise the task id is polled every two seconds, starting two seconds after the
     * request, for as long as the link stays null or empty.
     */
    suspend fun texttoaudio(
        text: String,
        voice: String,
        supplier: String,
        volume: Int = 5,  // 音量
        speech_rate: Int = 5  // 语速
    ): String {
        val textToAudioData = apiCall2 {
            mText2VoiceService.texttoaudio(text, voice, supplier, volume.toString(), speech_rate.toString())
        }!!
        if (textToAudioData.file_link != null) {
            return textToAudioData.file_link
        }
        val task_id = textToAudioData.task_id
        // A null or empty task id leaves nothing to poll, so the call fails with code -1.
        if (TextUtils.isEmpty(task_id)) {
            throw AppException("获取音频失败", -1)
        }
        delay(2000)
        var textTaskInfo = apiCall2 {
            mText2VoiceService.textTaskInfo(task_id!!)
        }!!
        while (textTaskInfo.file_link.isNullOrEmpty()) {
            delay(2000)
            textTaskInfo = apiCall2 {
                mText2VoiceService.textTaskInfo(task_id!!)
            }!!
        }
        if (TextUtils.isEmpty(textTaskInfo.file_link)) {
            throw AppException("获取音频失败", -1)
        }
        return textTaskInfo.file_link!!
    }
    /**
     * A null or empty URL returns an empty string rather than a path. Otherwise the file written
     * by the local service must exist, or an AppException with code 1 is thrown.
     */
    suspend fun downloadFile(url: String?, fileName: String): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val body = mNormalService.download(url)
        val file = mLocalService.writeResponseBodyToDisk(body, fileName)
        if (!file.exists()){
            throw AppException("文件下载失敗", 1)
        }
        return file.absolutePath
    }

}
