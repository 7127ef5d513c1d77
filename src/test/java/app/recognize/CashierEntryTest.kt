package app.recognize

import androidx.appcompat.app.AppCompatActivity
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.usecase.pay.PayActivityArgUseCase
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The speech-to-text pay entry of the transcription pages: a user without VIP is taken to the
 * cashier, which carries the feature's title (from the translate type) and the "to text" entry name.
 */
@RunWith(RobolectricTestRunner::class)
class CashierEntryTest {

    @Test
    fun speechRecognitionEntryOpensTheCashierWithItsTitles() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        activity.showSpeechRecognitionCashier("VIDEO_TO_TEXT")

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PayLocalActivity::class.java.name, intent.component!!.className)
        val args = intent.getSerializableExtra("key.data") as PayActivityArgUseCase
        assertEquals(activity.getString(R.string.statistic_video_to_text), args.hdCashierTitle)
        assertEquals(activity.getString(R.string.statistic_to_text), args.hdCashierName)
        assertEquals(EnBuySourcePage.RECORD_AND_TRANSLATING, args.sourcePage)
    }
}
