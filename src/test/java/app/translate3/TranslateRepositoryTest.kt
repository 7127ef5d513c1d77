package app.translate3

import android.os.Looper
import app.core.AppInfo
import app.di.ApiAdapterFactory
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import com.solnero.androidrecorder.network.beans.FastTextTranslateBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.broadcast.BroadcastSender
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil

/**
 * Voice translate's text step (TranslateRepository as the app component builds it) against the
 * stub server, which translates through apertium where the pair is installed (English to Spanish)
 * and otherwise marks each line with the target language.
 */
@RunWith(RobolectricTestRunner::class)
class TranslateRepositoryTest {
    /**
     * A new process starts with an empty use-case registry; Robolectric keeps statics from test to
     * test, so the subscribers this test's Application left on the singleton are dropped.
     */
    @After
    fun freshRegistry() {
        val registry = app.core.UseCaseRegistry.getInstance()
        app.core.UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(registry, io.reactivex.subjects.PublishSubject.create<Class<*>>())
        (app.core.UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }
            .get(registry) as MutableMap<*, *>).clear()
    }

    private val repository = TranslateRepository(
        ApiAdapterFactory.provideTranslateApi(), SchedulerTransformers(), ResponseTransformers(), AppInfo()
    )

    private fun translate(text: String, to: String, from: String = ""): Pair<FastTextTranslateBean?, Throwable?> {
        var result: FastTextTranslateBean? = null
        var error: Throwable? = null
        repository.quickTranslate(text, to, from, "TRANSLATE_VOICE").subscribe({ result = it }, { error = it })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result to error
    }

    @Test
    fun aTypedPhraseComesBackTranslated() {
        val (bean, error) = translate("good morning\nsee you", "en")
        assertNull(error)
        assertEquals("[en] good morning\n[en] see you", bean!!.txtcontent)
    }

    @Test
    fun anEnglishPhraseComesBackInSpanish() {
        val (bean, _) = translate("Hello world.", "es", "en")
        assertEquals("Hola Mundo.", bean!!.txtcontent)
    }

    /** Two recordings' texts sent for background translation one right after the other are both translated. */
    @Test
    fun twoBackgroundTranslationsAreBothSaved() {
        val items = listOf("one", "two").map { name ->
            FileExtItem().setFilePath("/sdcard/$name.wav").setFileType("RECORDER")
                .also { GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insert(it) }
        }
        // the requests go out one after the other, so the first answer comes while the second is out
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler { io.reactivex.schedulers.Schedulers.single() }
        BroadcastSender.sendTranslateTask("good morning", items[0])
        BroadcastSender.sendTranslateTask("see you", items[1])
        shadowOf(Looper.getMainLooper()).idle()
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null)
        val states = { items.map { FileExtItemDbUtil.queryItemDataById(it.id)?.state } }
        val end = System.currentTimeMillis() + 10_000
        while (states() != listOf("11", "11") && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("11", "11"), states())
    }

    @Test
    fun anEmptyPhraseIsAnError() {
        val (_, error) = translate("  ", "en")
        assertNotNull(error)
    }
}
