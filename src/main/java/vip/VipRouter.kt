package vip

import android.app.Activity
import app.prefs3.UserSession
import app.recognize.showFileCashier
import com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel
import app.tracking.resolveBuySourcePage
import app.tracking.showCashierByTranslateType
import app.tracking.showCashierForShare
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick

/**
 * Opens the VIP cashier for a function of the recording's detail page that needs VIP; the cashier
 * page is titled after the file's type (fromSource: ADD_FILE, VIDEO_TO_TEXT, a recording).
 */
object VipRouter {

    fun toVipForSpeaker(activity: Activity, fromSource: String, fromDetail: Boolean) {
        showCashierByTranslateType(activity, R.string.mult_speakers, fromSource, resolveBuySourcePage(fromSource))
    }

    fun toVipForTranslate(activity: Activity, fileType: String?) {
        showCashierByTranslateType(activity, R.string.translating, fileType.orEmpty(), resolveBuySourcePage(fileType.orEmpty()))
    }

    fun toVipForExport(activity: Activity, fromSource: String) {
        showCashierForShare(activity, EnShareMenuType.ShareSrt, fromSource, resolveBuySourcePage(fromSource))
    }

    /**
     * Transcription is a VIP function: a VIP's request asks the recognition language, then runs it;
     * anyone else gets the cashier.
     */
    fun requestSpeechRecognition(activity: Activity?, viewModel: AudioReviewViewModel) {
        if (UserSession.getInstance().isVip()) {
            viewModel.showRecognizeLanguageSelectDialog()
        } else {
            activity?.showFileCashier(viewModel.buySource, R.string.recording_to_text)
        }
    }

    /** A VIP entry shown on the page was tapped. */
    fun trackEnter(activity: Activity, nameRes: Int) {
        trackHdEventButtonClick(activity, R.string.statistic_file_detail, nameRes)
    }
}

/** The multi-speaker cashier (speaker separation needs VIP). */
object SpeakerVipRouter {
    fun open(activity: Activity, fromSource: String) = VipRouter.toVipForSpeaker(activity, fromSource, true)
}
