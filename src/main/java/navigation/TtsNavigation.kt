package navigation

import android.app.Activity
import android.content.Intent
import app.navigation.CashierNavigator
import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import ui.toast.ToastManager

/** Speaker choice for the current text; the speaker comes back under request code 11001. */
fun Activity.startSpeakerSelect(text: String, sourcePage: Int, textChanged: Boolean) =
    GotoActivityUtil.gotoSpeakerSetNewActivity(this, text, sourcePage, textChanged)

/** The help page that explains text to speech. */
fun Activity.startTutorial(sourcePage: Int) = GotoActivityUtil.gotoHelpWebPage(this)

/** The sub-item the cashier reports: the price package and the cashier title. */
fun cashierOptions(): String = CashierNavigator.buildPayTitle()

/** The cashier, opened from the text-to-speech screen. */
fun Activity.startCashier(hdCashierName: String, hdSubItem: String, hdCashierTitle: String, sourcePage: EnBuySourcePage) =
    CashierNavigator.startPayLocal(this, 1, hdCashierTitle, hdCashierName, hdSubItem, sourcePage)

/** The review screen of a saved file (its database row, or a new one for the path). */
fun Activity.startAudioReview(arg: AudioReviewArgItem) {
    val item = FileExtItemDbUtil.queryItemDataByFilePath(arg.filePath) ?: FileExtItem().setFilePath(arg.filePath)
    GotoActivityUtil.startAudioReviewActivity(this, arg, item)
}

/** The sound-effect library; the chosen effect comes back under 11004. */
fun Activity.startSoundEffect() = GotoActivityUtil.gotoSoundEffectActivity(this)
