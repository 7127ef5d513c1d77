/*
 * Runs the public-share flow under Robolectric against the backend: a random recording is written
 * to the cache, stored in the database and handed to PublicShareUploader, whose five collaborators
 * share one API and one pair of transformers. Results arrive through callbacks and Observables, so
 * both tests poll while idling the main looper. The second test calls ShareFileBlockUploadReq
 * directly to show that blocks are accepted only in index order.
 */
package app.share4

import android.os.Looper
import app.di.HistoryRepositoryFactory
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

/**
 * Sharing a recording as a public link: a share task is made, the file goes up in 1 MiB blocks,
 * the share's link is read back from the backend stand-in (stubs/server) and saved with the
 * recording, and the link serves the very same bytes.
 */
@RunWith(RobolectricTestRunner::class)
class PublicShareTest {

    @Test
    fun recordingIsUploadedAndItsLinkServesTheFile() {
        // With 1 MiB blocks of 1,048,576 bytes, 1,500,000 bytes split into one full block and a
        // last block of 451,424 bytes.
        val bytes = Random(7).nextBytes(1_500_000) // two blocks
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "interview.m4a").apply { writeBytes(bytes) }
        val item = FileExtItem().setFilePath(file.path).setFileType("RECORDER")
        // The item is stored first so that the link the upload saves can be read back from the
        // database at the end.
        FileExtItemDbUtil.insertOrReplace(item)

        val api = HistoryRepositoryFactory.provideShareService()
        val rt = ResponseTransformers()
        val st = SchedulerTransformers()
        val uploader = PublicShareUploader(ShareUploadTaskCreator(api, rt, st), ShareFileUploader(ShareFileBlockUploadReq(st)),
            ShareResultPoller(api, rt, st), ShareLinkRequest(rt, st, api), ShareInfoModifier(api, rt, st))
        var shared: PublicShareBean? = null
        var failure: Throwable? = null
        uploader.createShareUploadTask(item, { shared = it }, { failure = it })
        // Waits up to 800 rounds of 25 ms, about 20 s; each round idles the main looper so that
        // callbacks posted there can run.
        for (i in 0 until 800) {
            if (shared != null || failure != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        if (failure != null) throw AssertionError(failure)
        val bean = shared
        assertNotNull("no share link came back", bean)
        assertTrue(bean!!.shareurl, bean.shareurl.contains("/share/app_audio_share/" + bean.sharetag))
        // The link must also have been written to the stored recording, not only passed to the
        // callback.
        assertEquals(bean.shareurl, PublicShareBean(FileExtItemDbUtil.queryNewestItemData(item)).shareurl)

        val link = URL(bean.shareurl).openConnection() as HttpURLConnection
        assertArrayEquals(bytes, link.inputStream.readBytes())
    }

    @Test
    fun blocksAreTakenOnlyInOrder() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "order.m4a").apply { writeBytes(Random(3).nextBytes(1_200_000)) }
        val st = SchedulerTransformers()
        val task = await(ShareUploadTaskCreator(HistoryRepositoryFactory.provideShareService(), ResponseTransformers(), st)
            .createShareTask(file, com.solnero.androidrecorder.data.items.EnAudioShareMode.PUBLIC_SHARE))
        val blocks = ShareFileBlockUploadReq(st)
        val size = 1024 * 1024
        // Block indexes are zero-based; asking for index 1 of 2 before index 0 gets a different
        // code from the one the first block gets.
        assertEquals(10409, await(blocks.uploadBlock(file.path, 1, 2, size, task)).code)
        assertEquals(11000, await(blocks.uploadBlock(file.path, 0, 2, size, task)).code)
        // Once index 0 is in, the same request for index 1 completes the upload, and its answer
        // carries the share tag and URL.
        val last = await(blocks.uploadBlock(file.path, 1, 2, size, task))
        assertEquals(10000, last.code)
        assertTrue(last.shareurl.endsWith(last.sharetag))
    }

    /**
     * Subscribes once, keeps the latest value or error in one variable, and polls up to 400 rounds
     * of 25 ms; an error is rethrown as an AssertionError.
     */
    private fun <T : Any> await(source: io.reactivex.Observable<T>): T {
        var value: Any? = null
        source.subscribe({ value = it }, { value = it })
        for (i in 0 until 400) {
            if (value != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        if (value is Throwable) throw AssertionError(value as Throwable)
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
