/*
 * Holds the observable state of one translation row and saves it as a ShotVoiceBean. The layout
 * reads the text, flag and state fields. resetState and updateState move the flags between
 * translating and the two error states. save either creates and inserts a bean or refills the one
 * already held in voiceBean.
 */
package app.filelist

import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.R
import app.core.ResourceProvider
import com.solnero.androidrecorder.data.items.ShotVoiceBean
import com.solnero.androidrecorder.function.db.utils.ShotVoiceBeanDbUtil

class TranslateItemViewModel(val recordType: Int, private val resourceProvider: ResourceProvider) : BaseObservable() {

    companion object

    val translateSource = ObservableField<String>()
    val afterTranslateText = ObservableField<String>()
    val tipText = ObservableField<String>()
    val loading = ObservableBoolean(true)
    val errorVisible = ObservableBoolean(false)
    val saveVisible = ObservableBoolean(false)
    /**
     * Status code read by updateState: 0 and 1 clear the error, -1 is a general error and -10 is a
     * network error; other values change nothing.
     */
    val state = ObservableInt(0)
    val progressVisible = ObservableBoolean(false)
    private val translateEnabled = ObservableBoolean()
    var wavFileId: Long = 0L
    var sourceLanguage: String = ""
    var targetLanguage: String = ""
    var calnoTroCode: String = ""

    var isRecording = false
    var ready = true

    var voiceBean: ShotVoiceBean? = null

    /**
     * Copies only non-empty values, so blank fields never overwrite what the bean already holds; a
     * wavFileId of 0 counts as unset.
     */
    private fun fillBean(bean: ShotVoiceBean) {
        if (!TextUtils.isEmpty(translateSource.get())) {
            bean.setTranslateSource(translateSource.get().toString())
        }
        if (wavFileId != 0L) {
            bean.wavFileName = wavFileId.toString()
        }
        if (!TextUtils.isEmpty(calnoTroCode)) {
            bean.calnoTroCode = calnoTroCode
        }
        if (!TextUtils.isEmpty(sourceLanguage)) {
            bean.sourceLanguage = sourceLanguage
        }
        if (!TextUtils.isEmpty(targetLanguage)) {
            bean.targetLanguage = targetLanguage
        }
        if (!TextUtils.isEmpty(afterTranslateText.get())) {
            // The translated text is stored trimmed; for example, " hello " is saved as "hello".
            bean.afterTranslateString = afterTranslateText.get()?.trim().toString()
        }
    }

    private fun saveNewBean(): ShotVoiceBean {
        val bean = ShotVoiceBean()
        bean.recordTypeValue = recordType
        fillBean(bean)
        // The id returned by insertOrReplace is written back onto the bean before it is kept in
        // voiceBean.
        bean.id = ShotVoiceBeanDbUtil.insertOrReplace(bean)
        return bean
    }

    fun save(): TranslateItemViewModel {
        voiceBean?.let {
            // An existing bean is refilled without any database call in this method; only the
            // first save inserts.
            fillBean(voiceBean!!)
        } ?: run {
            voiceBean = saveNewBean()
        }
        return this
    }

    /** Marks the row highlighted or not (TranslateViewModel clears it when the row's menu toggles). */
    fun setHighlighted(highlighted: Boolean) = translateEnabled.set(highlighted)

    /** Back to "translating": a retry or an edited text is about to be sent again. */
    fun resetState() {
        state.set(0)
        loading.set(true)
        errorVisible.set(false)
        saveVisible.set(false)
        tipText.set("")
    }

    fun updateState() {
        when (state.get()) {
            -10 -> {
                loading.set(false)
                errorVisible.set(true)
                tipText.set(resourceProvider.getString(R.string.net_unconnect_error))
            }
            -1 -> {
                loading.set(false)
                errorVisible.set(true)
                tipText.set(resourceProvider.getString(R.string.somethings_error))
            }
            // States 0 and 1 leave loading and tipText as they are.
            0, 1 -> {
                errorVisible.set(false)
            }
        }
    }

}
