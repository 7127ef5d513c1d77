/*
 * Loads speaker classifications and each classification's voice list, serving them from the
 * in-memory cache in AllAnchorData when present and otherwise fetching them through
 * HttpRepository. Results are published to classifyLiveData or voiceLiveData and then written back
 * to that cache. The view model also exposes history anchors and the stored detected language. Its
 * quick translation saves any detected language code into LanguagePreferences before mapping the
 * result to a UI model.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.prefs2.LanguagePreferences
import app.translate.TranslateRepository
import app.translate.mapper.TranslateUmMapper
import app.util2.mapResult
import com.solnero.androidrecorder.data.AllAnchorData
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.feature.tanslate.ui.model.TranslateUM
import com.solnero.androidrecorder.module.record.activity.BaseViewModel2
import com.solnero.androidrecorder.network.repository.SpeakerClassify
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.solnero.androidrecorder.network.repository.net.HttpRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SpeakerNewViewModel(
    private val context: Context,
    private val mHttpRepository: HttpRepository,
    private val translateRepository: TranslateRepository,
    private val translateUIMapper: TranslateUmMapper,
    private val langSpManager: LanguagePreferences
) : BaseViewModel2() {

    var loaded = false

    /** Whether the text changed since its language was last detected (detection runs again when it did). */
    var isTextChanged = false
    var inputText = ""

    val classifyLiveData = MutableLiveData<List<SpeakerClassify>>()
    val voiceLiveData = MutableLiveData<List<SpeakerNewBean>>()

    private val translateState = MutableStateFlow(TranslateUM(""))
    private val translateStateFlow: StateFlow<TranslateUM> = translateState.asStateFlow()

    private val textState = MutableStateFlow("")
    private val textStateFlow: StateFlow<String> = textState.asStateFlow()

    suspend fun loadHistoryAnchors(): List<SpeakerNewBean> {
        return mHttpRepository.getHistoryAnchorList()
    }

    suspend fun loadCurrentLanguage(): String {
        return langSpManager.detectLanguage
    }

    /**
     * Defaults to ZH_CN. On success a non-empty detected code overwrites the stored
     * detectLanguage, so loadCurrentLanguage returns it afterwards, while an empty code keeps the
     * earlier value.
     */
    suspend fun quickTranslate(
        text: String,
        country: EnLanguageCountry = EnLanguageCountry.ZH_CN,
    ) = translateRepository.quickTranslate(text, country).mapResult { dm ->
        if (dm.langCodeDetect.isNotEmpty()) {
            langSpManager.detectLanguage = dm.langCodeDetect
        }
        translateUIMapper.toUiModel(dm)
    }

    fun requestSpeakeList() {
        launch {
            call(
                showLoading = true
            ) {
                // Use the cached classify list when present, otherwise fetch it
                if (AllAnchorData.mSpeakerClassifyList.isNotEmpty()) {
                    return@call AllAnchorData.mSpeakerClassifyList
                } else {
                    // An empty classify id fetches the response whose classify field holds the
                    // category list.
                    val result = mHttpRepository.requestVoiceList("")
                    return@call result.classify
                }
            }.map {
                // A null result leaves both the LiveData and the cache unchanged, and the cache
                // receives a toList copy of the list.
                it?.let {
                    classifyLiveData.value = it
                    AllAnchorData.saveSpeakerClassifyList(it.toList())
                }
            }
        }
    }

    fun requestVoiceList(classifyid: String) {
        launch {
            call(
                showLoading = true
            ) {
                // Use the cached voices of this classify when present, otherwise fetch them
                if (AllAnchorData.mAnchorMaps[classifyid]?.isNotEmpty() == true) {
                    return@call AllAnchorData.mAnchorMaps[classifyid]
                } else {
                    return@call mHttpRepository.requestVoiceList(classifyid).data
                }
            }.map {
                // Each nested emolistens item is stamped with its parent bean's id before
                // publishing, for example every item under bean "7" gets speakerId "7".
                it?.forEach { bean ->
                    bean.emolistens?.forEach { item ->
                        item.speakerId = bean.id
                    }
                }
                voiceLiveData.value = it
                // The list is saved under classifyid even when it came from the cache.
                AllAnchorData.saveSpeakerNewBeanList(classifyid, it)
            }
        }
    }

    /**
     * Always fetches, skipping the cache check, without a loading indicator, and updates only the
     * cache, never voiceLiveData.
     */
    fun requestVoiceListForSave(classifyid: String) {
        launch {
            call(
                showLoading = false
            ) {
                return@call mHttpRepository.requestVoiceList(classifyid)
            }.map {
                AllAnchorData.saveSpeakerNewBeanList(classifyid, it.data)
            }
        }
    }
}
