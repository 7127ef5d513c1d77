/*
 * Turns a stored ShotVoiceBean into a TranslateItemViewModel. Each text field is copied only when
 * it is non-empty, so empty bean fields leave the view model's defaults in place.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import android.text.TextUtils
import com.solnero.androidrecorder.data.items.ShotVoiceBean
import app.core.ResourceProvider
import app.filelist.TranslateItemViewModel

class ShotVoiceMapper(private val resourceProvider: ResourceProvider) {
    fun createTranslateItem(shotVoiceBean: ShotVoiceBean): TranslateItemViewModel {
        val translateItemViewModel =
            TranslateItemViewModel(shotVoiceBean.recordTypeValue, resourceProvider)
        if (!TextUtils.isEmpty(shotVoiceBean.translateSource)) {
            translateItemViewModel.translateSource.set(shotVoiceBean.translateSource)
        }
        // wavFileName holds a numeric id; text that does not parse as a Long throws
        // NumberFormatException, and zero leaves wavFileId untouched.
        if (shotVoiceBean.wavFileName.toLong() != 0L) {
            translateItemViewModel.wavFileId = (shotVoiceBean.wavFileName.toLong())
        }
        if (!TextUtils.isEmpty(shotVoiceBean.calnoTroCode)) {
            translateItemViewModel.calnoTroCode = (shotVoiceBean.calnoTroCode)
        }
        if (!TextUtils.isEmpty(shotVoiceBean.sourceLanguage)) {
            translateItemViewModel.sourceLanguage = (shotVoiceBean.sourceLanguage)
        }
        if (!TextUtils.isEmpty(shotVoiceBean.targetLanguage)) {
            translateItemViewModel.targetLanguage = (shotVoiceBean.targetLanguage)
        }
        if (!TextUtils.isEmpty(shotVoiceBean.afterTranslateString)) {
            translateItemViewModel.afterTranslateText.set(shotVoiceBean.afterTranslateString.trim())
        }
        if (!TextUtils.isEmpty(shotVoiceBean.status)) {
            // status is parsed as an Int state code; non-numeric text throws
            // NumberFormatException.
            translateItemViewModel.state.set(shotVoiceBean.status.toInt())
        }
        // Runs after every field is copied, so the state update sees the final values.
        translateItemViewModel.updateState()
        translateItemViewModel.voiceBean = shotVoiceBean
        return translateItemViewModel
    }
}
