/*
 * Drives the image-to-text flow end to end under Robolectric with native graphics. A shared helper
 * walks from the main screen's tools tab through the teleprompter and its import tip to the system
 * picker. It answers the picker with a PNG drawn on a canvas, then builds the crop activity from
 * the intent the teleprompter started and waits for its bitmap. Each test starts from that helper.
 * Two tests then tap the recognize control (crop_cancel) and poll the main looper, sleeping
 * between rounds, for the next started activity or a new dialog.
 */
package com.solnero.androidrecorder.feature.ocr.presentation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.core.UseCaseRegistry
import app.util.ClickThrottle
import com.solnero.androidrecorder.Apart
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.Touch
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrResultUiModel
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity
import com.solnero.smartcropperlib.view.CropImageView
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Image to text from the teleprompter: its import tip's picture link opens the system image
 * picker, the picked photo (drawn here, with printed words) opens the crop screen, "recognize"
 * sends it to the server's tesseract and the result screen shows the words.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Moves the main looper's clock on by the given seconds and runs all that is due by then. With
     * the default 0 it runs only what is already due, so delayed posts need a positive value, as
     * in idle(2) after switching tabs.
     */
    private fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /**
     * The teleprompter from the tools tab; its import tip's picture link opens the system picker,
     * which answers with a photo drawn here (with [words] printed on a page, or a blank page).
     */
    private fun pickPhotoOnTheTeleprompter(words: String?): ImageCropActivity {
        // Replaces the registry's private subject with a new one through reflection, so each
        // helper call starts with an empty subject rather than the one the singleton kept from an
        // earlier test in the same JVM.
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(registry, PublishSubject.create<Any>())
        // The field is static, hence the null receiver. Resetting it to 0 means a throttle window
        // left by an earlier test's clicks does not apply to the clicks below.
        ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
        // Granted up front so the flow below runs without a runtime permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab index 1 is the tools tab here. Two seconds of looper time let the posted tab work
        // finish before its fragment is looked up.
        main.navigateToTab(1)
        idle(2)
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as Fragment
        tools.requireView().findViewById<View>(R.id.tool_recorder_prompt).performClick()
        idle()
        // Robolectric records started activities but does not launch them, so the teleprompter is
        // built from the intent the tools button started.
        val prompt = Robolectric.buildActivity(RecorderPromptActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        prompt.findViewById<View>(R.id.layout_bottom).performClick()
        idle()
        // The import tip is a dialog, found as the latest one shown after the bottom layout's
        // click.
        val tip = ShadowDialog.getLatestDialog()
        tip.findViewById<View>(R.id.tv_document_tip).performClick()
        tip.findViewById<View>(R.id.tv_document_tip).performClick()
        idle()
        // The for-result record keeps the request with its intent, which receiveResult below needs
        // in order to route the answer to the prompt.
        val pick = shadowOf(prompt).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        // A 900x320 dark grey bitmap with a white page spanning 40..860 by 40..280. When words are
        // given, they are drawn in black at 72 px from x 90 on baseline y 190, inside the page.
        // With null the page stays blank, which the failure test relies on.
        val bitmap = Bitmap.createBitmap(900, 320, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.DKGRAY)
        canvas.drawRect(40f, 40f, 860f, 280f, Paint().apply { color = Color.WHITE })
        if (words != null) {
            canvas.drawText(words, 90f, 190f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f })
        }
        val photo = File(app.cacheDir, "picked.png")
        // Written as lossless PNG to the app cache, so the file Uri returned below points at a
        // readable image.
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(prompt).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        // The first activity started after the result must be the crop screen. Its intent carries
        // the picked image on to the activity built below.
        val open = shadowOf(prompt).nextStartedActivity
        assertEquals(ImageCropActivity::class.java.name, open.component?.className)
        while (shadowOf(prompt).nextStartedActivity != null) { } // the picker's intent, already answered

        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, open).setup().get()
        val cropImage = crop.findViewById<CropImageView>(R.id.crop_image)
        // The crop view gets its bitmap asynchronously. Up to 400 rounds of idle plus a 25 ms
        // sleep, about 10 s, stop as soon as it is set.
        for (i in 0 until 400) {
            if (cropImage.bitmap != null) break
            idle(); Thread.sleep(25)
        }
        assertNotNull(cropImage.bitmap)
        // One more second of looper time lets work posted after the bitmap arrives run before the
        // caller touches the screen.
        idle(1)
        return crop
    }

    /**
     * With the words drawn, tapping recognize must lead to the result activity. Its extra's
     * formatted text must contain both words, and upper-casing makes the check ignore case.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aPhotoPickedOnTheTeleprompterIsReadAsText() {
        val crop = pickPhotoOnTheTeleprompter("HELLO CLOUD")
        // the bottom row's four labels read apart
        Apart.assertTextsApart(crop.findViewById(R.id.crop_confirm), crop.findViewById(R.id.crop_title), crop.findViewById(R.id.crop_hint), crop.findViewById(R.id.crop_cancel))
        // Touch.tap sends a real down and up at the view's centre, so unlike performClick it also
        // fails if the label is hidden or zero-sized.
        Touch.tap(crop.findViewById(R.id.crop_cancel))
        var result: Intent? = null
        // Up to 1200 rounds of idle plus a 25 ms sleep, about 30 s, for the recognition answer. If
        // nothing starts, result stays null and the !! below fails the test.
        for (i in 0 until 1200) {
            result = shadowOf(crop).nextStartedActivity
            if (result != null) break
            idle(); Thread.sleep(25)
        }
        assertEquals(OcrResultActivity::class.java.name, result!!.component?.className)
        val text = result.getParcelableExtra<OcrResultUiModel>("ocr_result")!!.formattedText.uppercase()
        assertTrue(text, text.contains("HELLO") && text.contains("CLOUD"))

        // the result screen shows the recognized text for editing
        val shown = Robolectric.buildActivity(OcrResultActivity::class.java, result).setup().get()
        // name_input is the editable field on the result screen that receives the recognized text.
        idle()
        assertTrue(shown.findViewById<EditText>(R.id.name_input).text.toString().uppercase().contains("HELLO"))
    }

    /** A touch on "Printed text" or "Handwriting" shows that type as chosen: its label's colour differs from the other's. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theChosenRecognitionTypeLooksDifferent() {
        // Handwriting is tapped first, and the two labels must then differ in colour. Tapping
        // printed must then give printed the colour handwriting had while chosen, and the two must
        // still differ. This shows the chosen colour follows the choice rather than one label
        // changing alone.
        val crop = pickPhotoOnTheTeleprompter("HELLO CLOUD")
        val printed = crop.findViewById<android.widget.TextView>(R.id.crop_confirm)
        val handwriting = crop.findViewById<android.widget.TextView>(R.id.crop_title)
        Touch.tap(handwriting)
        assertTrue(handwriting.currentTextColor != printed.currentTextColor)
        val chosen = handwriting.currentTextColor
        Touch.tap(printed)
        assertEquals(chosen, printed.currentTextColor)
        assertTrue(handwriting.currentTextColor != printed.currentTextColor)
    }

    /** A page without words is not a result: the crop screen says recognition failed and stays. */
    @Test
    fun aPageWithoutWordsEndsInTheRecognitionFailedDialog() {
        // Null draws no words, so the page is plain white on grey.
        val crop = pickPhotoOnTheTeleprompter(null)
        // The dialog shown before the click is kept, so the wait below can tell a new dialog from
        // an earlier one such as the import tip.
        val before = ShadowDialog.getLatestDialog()
        crop.findViewById<View>(R.id.crop_cancel).performClick()
        // Waits about 30 s at most for a showing dialog that is not the earlier one. The asserts
        // after the loop fail if none came.
        for (i in 0 until 1200) {
            val d = ShadowDialog.getLatestDialog()
            if (d != null && d !== before && d.isShowing) break
            idle(); Thread.sleep(25)
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog !== before && dialog.isShowing)
        assertTrue(dialog is com.solnero.androidrecorder.view.dialog.OkCancelDialog)
        // No started activity and a gone crop_group mean the crop screen stays open with that
        // group hidden.
        assertEquals(null, shadowOf(crop).nextStartedActivity)
        assertEquals(View.GONE, crop.findViewById<View>(R.id.crop_group).visibility)
    }
}
