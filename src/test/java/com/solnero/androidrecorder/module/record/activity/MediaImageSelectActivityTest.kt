package com.solnero.androidrecorder.module.record.activity

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.graphics.PixelFormat
import android.widget.ImageView
import android.widget.TextView
import com.solnero.androidrecorder.Touch
import com.solnero.androidrecorder.view.progressbar.ProgressDialogE
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.UseCaseRegistry
import app.util.ClickThrottle
import androidx.fragment.app.Fragment
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.feature.ocr.presentation.ImageCropActivity
import com.solnero.androidrecorder.feature.ocr.presentation.OcrResultActivity
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrResultUiModel
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment
import com.solnero.smartcropperlib.view.CropImageView
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Image to text from the tools tab, and "scan again" on its result: the album picker lists the device's pictures (the media store's
 * rows, answered here for one drawn page), a tap on the picture opens the crop screen, and
 * "recognize" reads its words through the server's tesseract.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaImageSelectActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The device's media store: one picture row, for the drawn page. */
    class PictureStore : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            held?.await()
            val cursor = MatrixCursor(projection)
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI && page != null) {
                cursor.addRow(projection!!.map { column ->
                    when (column) {
                        MediaStore.Images.Media._ID -> 7L
                        MediaStore.Images.Media.DATA -> page!!.absolutePath
                        MediaStore.Images.Media.DATE_ADDED -> 1_700_000_000L
                        MediaStore.Images.Media.BUCKET_ID -> 3L
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> "Camera"
                        MediaStore.Images.Media.SIZE -> page!!.length()
                        else -> null
                    }
                }.toTypedArray())
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            var page: File? = null
            /** While set, a query waits for it, so the picker is still loading. */
            var held: java.util.concurrent.CountDownLatch? = null
        }
    }

    private fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    @Test
    fun aPictureChosenInTheAlbumPickerIsReadAndScanAgainReopensIt() {
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(registry, PublishSubject.create<Any>())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val bitmap = Bitmap.createBitmap(900, 320, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.DKGRAY)
        canvas.drawRect(40f, 40f, 860f, 280f, Paint().apply { color = Color.WHITE })
        canvas.drawText("GREEN APPLE", 90f, 190f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f })
        val page = File(app.cacheDir, "page.jpg")
        page.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        PictureStore.page = page
        Robolectric.buildContentProvider(PictureStore::class.java).create(MediaStore.AUTHORITY)

        // the tools tab's "image to text" opens the album picker (source page 1)
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard") // the all-files check asks the shared volume
        StoragePermissionManager.setPermissionRequested(app, true) // all-files access was asked for before
        ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateToTab(1)
        idle(2)
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as Fragment
        tools.requireView().findViewById<View>(R.id.tool_img_to_text).performClick()
        idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(MediaImageSelectActivity::class.java.name, open.component?.className)
        assertEquals(1, open.getIntExtra("key.source.page", 0))

        // the picker lists the picture; a tap on it opens the crop screen
        val picker = Robolectric.buildActivity(MediaImageSelectActivity::class.java, open).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_media)
        for (i in 0 until 400) {
            if ((grid.adapter?.itemCount ?: 0) > 0) break
            idle(); Thread.sleep(10)
        }
        assertEquals(1, grid.adapter!!.itemCount)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val cropIntent = shadowOf(picker).nextStartedActivity
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component?.className)
        assertEquals(10115, cropIntent.getIntExtra("key.source.page", 0))

        // recognize: the new result screen gets the page's words
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        val cropImage = crop.findViewById<CropImageView>(R.id.crop_image)
        for (i in 0 until 400) {
            if (cropImage.bitmap != null) break
            idle(); Thread.sleep(25)
        }
        assertNotNull(cropImage.bitmap)
        idle(1)
        crop.findViewById<View>(R.id.crop_cancel).performClick()
        var next: android.content.Intent? = null
        for (i in 0 until 1200) {
            next = shadowOf(crop).nextStartedActivity
            if (next != null) break
            idle(); Thread.sleep(25)
        }
        assertEquals(OcrResultActivity::class.java.name, next!!.component?.className)
        val text = next.getParcelableExtra<OcrResultUiModel>("ocr_result")!!.formattedText.uppercase()
        assertTrue(text, text.contains("GREEN") && text.contains("APPLE"))

        // "scan again" on the result screen opens the picker for the same job
        val result = Robolectric.buildActivity(OcrResultActivity::class.java, next).setup().get()
        idle()
        result.findViewById<View>(R.id.preview_layout).performClick()
        idle()
        val again = shadowOf(result).nextStartedActivity
        assertEquals(MediaImageSelectActivity::class.java.name, again.component?.className)
        assertEquals(1, again.getIntExtra("key.source.page", 0))
    }

    /** The tools tab's "image to text" opened by touch, with the media store answering for page (or for no picture). */
    private fun openImageToText(page: File?): MediaImageSelectActivity {
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(UseCaseRegistry.getInstance(), PublishSubject.create<Any>())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PictureStore.page = page
        Robolectric.buildContentProvider(PictureStore::class.java).create(MediaStore.AUTHORITY)
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        StoragePermissionManager.setPermissionRequested(app, true)
        ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateToTab(1)
        idle(2)
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as Fragment
        Touch.tap(tools.requireView().findViewById(R.id.tool_img_to_text))
        return Robolectric.buildActivity(MediaImageSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Image to text opened with one picture of its own in the media store, once the picker shows its cell. */
    private fun openWithAPicture(name: String): MediaImageSelectActivity {
        val page = File(app.cacheDir, name)
        page.outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val picker = openImageToText(page)
        val grid = picker.findViewById<RecyclerView>(R.id.rv_media)
        for (i in 0 until 400) {
            if (grid.findViewHolderForAdapterPosition(0) != null) break
            idle(); Thread.sleep(10)
        }
        return picker
    }

    /** A touch on the title lists the albums (all pictures, and the picture's own), and a touch on one switches to it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theAlbumChooserListsTheAlbumsAndATouchSwitchesToOne() {
        val picker = openWithAPicture("album.jpg")
        val grid = picker.findViewById<RecyclerView>(R.id.rv_media)
        val title = picker.findViewById<TextView>(R.id.tv_title)
        Touch.tap(title)
        val albums = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_album)
        assertEquals(2, albums.adapter!!.itemCount)
        val camera = albums.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Camera", camera.findViewById<TextView>(R.id.album_name).text.toString())
        assertEquals("1", camera.findViewById<TextView>(R.id.album_count).text.toString())
        Touch.tap(camera)
        assertEquals("Camera", title.text.toString())
        assertEquals(1, grid.adapter!!.itemCount)
    }

    /** A picture's preview mark opens its preview, whose back button shows and a touch on it goes back. */
    @Test
    fun aPicturesPreviewShowsItsBackButtonAndATouchOnItGoesBack() {
        val picker = openWithAPicture("preview.jpg")
        val grid = picker.findViewById<RecyclerView>(R.id.rv_media)
        // the clock moves on while the grid settles (the mark's guard, on the wall clock, lets a first touch through)
        idle(1)
        Touch.tap(grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_preview))
        val open = shadowOf(picker).nextStartedActivity
        assertEquals(PhotoPreviewActivity::class.java.name, open.component?.className)
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java, open).setup().get()
        val back = preview.findViewById<ImageView>(R.id.iv_back)
        assertTrue("the back button shows", back.isShown && back.drawable != null)
        Touch.tap(back)
        assertTrue(preview.isFinishing)
    }

    /**
     * While the picker loads, its progress dialog shows its spinner and text, and the screen behind it stays
     * visible; with no pictures on the device it goes once loading ends.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theProgressDialogShowsItsSpinnerAndTextOverTheScreen() {
        val loading = java.util.concurrent.CountDownLatch(1)
        PictureStore.held = loading
        openImageToText(null)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ProgressDialogE && dialog.isShowing)
        assertTrue("the screen behind shows", dialog.window!!.decorView.background.opacity != PixelFormat.OPAQUE)
        val spinner = dialog.findViewById<ImageView>(R.id.iconImage)
        assertTrue(spinner.isShown && spinner.width > 0 && spinner.drawable != null)
        val label = dialog.findViewById<TextView>(R.id.labelText)
        assertTrue(label.isShown && label.width > 0 && label.text.isNotEmpty())

        PictureStore.held = null
        loading.countDown()
        for (i in 0 until 400) {
            if (!dialog.isShowing) break
            idle(); Thread.sleep(10)
        }
        assertFalse("the dialog goes once loading ends", dialog.isShowing)
    }
}
