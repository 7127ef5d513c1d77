package com.solnero.androidrecorder

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Looper
import app.core.UseCaseRegistry
import app.di.OcrResultMapperFactory
import app.prefs3.AppContext
import app.prefs3.AppSettings
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.presentation.ImageCropViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule
import ocrprefs.OcrSpManager
import storage.StoragePathProviderImpl
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * OCR on the crop screen's view model, built with what the app component gives it: a photo with
 * printed words, chosen in the album and cropped to the page, is read by the server's tesseract.
 * Drawing needs native graphics, whose sandbox can't load the app's native library a second time,
 * so the component is built here over a plain Application.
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
        canvas.drawRect(40f, 40f, 860f, 280f, Paint().apply { color = Color.WHITE })
        val ink = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f }
        canvas.drawText("HELLO CLOUD", 90f, 190f, ink)
        val photo = File(app.cacheDir, "page.jpg")
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }

        val viewModel = openCropScreen(photo)
        // The screen shows the photo before the user crops it; both compress into one folder by
        // millisecond names, so starting the crop in the same instant would race the display.
        for (i in 0 until 400) {
            if (viewModel.croppedBitmapLiveData.value != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        viewModel.selectLanguage(OcrLanguageEn.ENG)
        val page = arrayListOf(PointF(40f, 40f), PointF(860f, 40f), PointF(860f, 280f), PointF(40f, 280f))
        viewModel.saveNewBitmap(viewModel.croppedBitmapLiveData.value!!, page)
        for (i in 0 until 1200) {
            if (viewModel.resultLiveData.value != null || viewModel.errorLiveData.value != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertNull(viewModel.errorLiveData.value)
        val text = viewModel.resultLiveData.value!!.formattedText.uppercase()
        assertTrue(text, text.contains("HELLO") && text.contains("CLOUD"))
    }

    @Test
    fun aTruncatedPngOpensWithoutCrashingAndShowsNoPicture() {
        // Guards: a cut-off .png made ImageSizeReader's PNG header read throw EOFException out of onCreate.
        val app = RuntimeEnvironment.getApplication()
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        val png = java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val photo = File(app.cacheDir, "cut.png").apply { writeBytes(png.toByteArray().copyOf(20)) }
        val viewModel = openCropScreen(photo)
        for (i in 0 until 40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertNull(viewModel.croppedBitmapLiveData.value)
    }

    /** Chooses [photo] in the album and opens the crop screen's view model on it, as the screen's onCreate does. */
    private fun openCropScreen(photo: File): ImageCropViewModel {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        com.blankj.utilcode.util.Utils.init(app)
        AppSettings.getInstance().init(app)
        val component = DaggerAppComponent.builder().applicationContextModule(ApplicationContextModule(app)).build()
        UseCaseRegistry.getInstance().registerUseCase(ImageSelectUseCase(AlbumImageItem(photo.name, photo.path)))
        val viewModel = ImageCropViewModel(app, UseCaseRegistry.getInstance(), component.performOcrUseCase(),
            OcrResultMapperFactory.provideOcrResultMapper(), StoragePathProviderImpl(),
            component.imageCompressor(), OcrSpManager(app))
        viewModel.onCreate()
        return viewModel
    }
}
