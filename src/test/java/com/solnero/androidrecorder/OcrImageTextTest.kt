package com.solnero.androidrecorder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import android.app.Application
import app.prefs3.AppContext
import app.prefs3.AppSettings
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import network.Result
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * OCR (the crop screen's recognition, PerformOcrUseCase as the app component builds it): a photo with
 * printed words, cropped to the page, is prepared and read by the server's tesseract. Drawing needs
 * native graphics, whose sandbox can't load the app's native library a second time, so the component
 * is built here over a plain Application.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class OcrImageTextTest {

    @Test
    fun wordsDrawnInAnImageComeBackAsText() {
        val app = RuntimeEnvironment.getApplication()
        val bitmap = Bitmap.createBitmap(900, 320, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.DKGRAY)
        val page = Paint().apply { color = Color.WHITE }
        canvas.drawRect(40f, 40f, 860f, 280f, page)
        val ink = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f }
        canvas.drawText("HELLO CLOUD", 90f, 190f, ink)
        val photo = File(app.cacheDir, "page.jpg")
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }

        AppContext.application = app
        com.blankj.utilcode.util.Utils.init(app)
        AppSettings.getInstance().init(app)
        val component = DaggerAppComponent.builder().applicationContextModule(ApplicationContextModule(app)).build()
        val page4 = listOf(PointF(40f, 40f), PointF(860f, 40f), PointF(860f, 280f), PointF(40f, 280f))
        val result = runBlocking {
            component.performOcrUseCase()(photo.path, OcrTypeEn.ocr, OcrLanguageEn.ENG, 0, false, page4)
        }
        assertTrue(result.toString(), result is Result.Success)
        val text = (result as Result.Success).data.rawText
        assertTrue(text, text.uppercase().contains("HELLO"))
        assertTrue(text, text.uppercase().contains("CLOUD"))
    }
}
