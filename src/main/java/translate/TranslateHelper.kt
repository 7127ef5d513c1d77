package translate

import app.broadcast.BroadcastSender
import app.core.AppInfo
import app.core.UseCaseRegistry
import app.di.ApiAdapterFactory
import app.rx.ResponseTransformers
import app.rx.SchedulerTransformers
import app.translate3.TranslateRepository
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.getRecognizeLanguage
import com.solnero.androidrecorder.function.db.utils.ext.getTranslateLanguage
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateUseCase
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.Locale

/**
 * Translates a recording's transcript (the review page's translate menu): the text goes to the
 * backend's quick translation in the language chosen for the recording; the translation is saved
 * next to the recording (its translate file) and reported as a "fanyi" task status, state "11" with
 * the text, or "-1" on failure, which the page listens for.
 */
object TranslateHelper {

    private val repository by lazy {
        TranslateRepository(ApiAdapterFactory.provideTranslateApi(), SchedulerTransformers(), ResponseTransformers(), AppInfo())
    }
    private val requests = CompositeDisposable()

    /** A translation that finished while the page was away, delivered again when it comes back. */
    private var pending: Pair<FileExtItem, String>? = null

    fun translate(text: String, item: FileExtItem) {
        val to = item.getTranslateLanguage().name.lowercase(Locale.ROOT)
        val from = item.getRecognizeLanguage().name.lowercase(Locale.ROOT)
        requests.add(repository.quickTranslate(text, to, from, item.fileType.orEmpty()).subscribe({ bean ->
            val result = bean.txtcontent.orEmpty()
            val file = File(item.filePath.orEmpty() + ".translate.txt")
            file.writeText(result)
            item.translateFilePath = file.absolutePath
            item.update()
            BroadcastSender.sendTaskStatusUpdate(UseCaseRegistry.getInstance(), item, "fanyi", "11", result)
            // A listening page takes (removes) the status at once; one still registered found no page.
            pending = if (UseCaseRegistry.getInstance().isRegistered(TaskStatusUpdateUseCase::class.java)) Pair(item, result) else null
        }, { error ->
            BroadcastSender.sendTaskStatusUpdate(UseCaseRegistry.getInstance(), item, "fanyi", "-1", error.message.orEmpty())
        }))
    }

    /** The page is shown again: a translation it has not taken yet is reported once more. */
    fun resume() {
        val done = pending ?: return
        pending = null
        BroadcastSender.sendTaskStatusUpdate(UseCaseRegistry.getInstance(), done.first, "fanyi", "11", done.second)
    }

    /** Leaving for another screen: running translations are dropped. */
    fun reset() {
        requests.clear()
        pending = null
    }
}
