package app.srt

import android.os.Parcel
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.module.record.util.MultSubtitle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** SRT timing: stamps are HH:mm:ss,SSS both ways; cues survive a write and a parse, and parcelling. */
@RunWith(RobolectricTestRunner::class)
class SrtRulesTest {

    private fun cue(from: Long, to: Long, text: String) = Subtitle().apply { timeIn = from; timeOut = to; this.text = text }

    @Test
    fun stampsConvertBothWays() {
        assertEquals("01:02:03,456", SrtFile.formatTime(3723456))
        assertEquals("00:00:00,000", SrtFile.formatTime(-5))
        assertEquals(3723456, SrtFile.parseTimestamp("01:02:03,456"))
        // Fewer than three fraction digits are tenths or hundredths (",5" is 500 ms), as SrtTime.parse does.
        assertEquals(1500, SrtFile.parseTimestamp("00:00:01,5"))
        assertEquals(1500, SrtFile.parseTimestamp("00:00:01.500"))
    }

    @Test
    fun writtenCuesParseBackWithTimesNumbersAndLineBreaks() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "rules.srt")
        SrtFile.write(listOf(cue(0, 1200, "Hello"), cue(1500, 4000, "two\nlines"), cue(10000, 12000, "after a pause.")), 1L, file)
        assertTrue(file.readText().startsWith("1\n00:00:00,000 --> 00:00:01,200\nHello\n\n2\n"))

        val back = SrtParser.parse(file.path, false)
        assertEquals(listOf(1, 2, 3), back.map { it.id })
        assertEquals(listOf(1500L, 4000L), listOf(back[1].timeIn, back[1].timeOut))
        assertEquals("two\nlines", back[1].text)

        // With paragraph splitting, a pause of more than 5 s before a cue closes its paragraph.
        val paragraphs = SrtParser.parse(file.path, true)
        assertEquals("after a pause.\n\n", paragraphs[2].text)
        assertEquals("Hello", paragraphs[0].text)
    }

    @Test
    fun aSpeakerCueKeepsItsNumberAndTextWhenParcelled() {
        val parcel = Parcel.obtain()
        MultSubtitle().apply { id = 3; text = "Hello"; speakerName = "A" }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(3, parcel.readInt())
        repeat(2) { parcel.readString() }
        assertEquals("Hello", parcel.readString())
    }
}
