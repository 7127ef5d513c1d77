/*
 * Handles the choice of a recognition language in the multi-speaker flow. It stores the chosen
 * language and bean on the activity's view model, logs a button-click event, then starts
 * splitting.
 */
package com.solnero.androidrecorder.module.record.activity

import app.util.TextResources
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean

internal class LanguageSelectCallback(
    private val activity: AudioReviewActivity
) : (Int, RecognizeLanguageBean) -> Unit {
    override fun invoke(index: Int, bean: RecognizeLanguageBean) {
        AudioReviewActivity.peekViewModel(activity).setRecognizeLanguage(bean.language)

        AudioReviewActivity.peekViewModel(activity).setSpeakerBean(bean)
        // Index 0 and 1 have their own labels, and any other index, such as 2, falls back to the
        // unclear-speaker label. The event value is that label, a hyphen, then the bean's text
        // looked up by textId.
        val stringResourceId = when (index) {
            0 -> R.string.Define_gender_for_me
            1 -> R.string.Define_yourself
            else -> R.string.Determine_unclear_person
        }
        activity.trackHdEventButtonClick(
            activity.getString(R.string.mult_speakers),
            activity.getString(stringResourceId) + "-" +
                    TextResources.getAppStringByName(bean.textId),
            activity.getString(R.string.select_language)
        )

        // Splitting starts only after the language and bean have been set above.
        AudioReviewActivity.peekViewModel(activity).startSplit()
    }
}
