/*
 * Writes text into the app's share folder and passes the file to LogExporter.shareFile. Two
 * methods save a given string directly. exportTranscript loads two texts through PdfTextLoader and
 * zips them on the io scheduler. The joined result is then written and shared on the main thread
 * by ExportCallback, which disposes the stored subscription afterwards.
 */
package app.share2

import android.app.Activity
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import storage.AppFolders
import java.io.File

class ShareTextExporter {

    fun shareItemText(context: Activity, text: String?, title: String?, item: FileExtItem, inserted: Boolean = false) {
        // The name follows the item's recording, so talk.mp3 gives talk.txt and repeated shares of
        // one item reuse one path.
        val saveFileName = File(item.filePath).nameWithoutExtension + ".txt"
        val realShareText: String?
        realShareText = text

        val shareTextPath = AppFolders.getShareFolder() + File.separator + saveFileName
        LogUtils.i("shareTextPath=$shareTextPath")
        media.util.FileRWExtUtil.saveText(realShareText, shareTextPath) //保存文本至txt

        LogExporter.shareFile(context, File(shareTextPath), title)
    }

    /**
     * The caller supplies the full file name, extension included, inside the share folder.
     */
    fun shareTextFile(context: Activity, text: String?, title: String?, saveFileName: String) {
        val shareTextPath = AppFolders.getShareFolder() + File.separator + saveFileName
        LogUtils.i("shareTextPath=$shareTextPath")
        media.util.FileRWExtUtil.saveText(text, shareTextPath) //保存文本至txt

        LogExporter.shareFile(context, File(shareTextPath), title)
    }


    fun exportTranscript(context: Activity, recFile: File, transFile: File, title: String?, item: FileExtItem) {
        val saveFileName = File(item.filePath).nameWithoutExtension + ".txt"
        val shareTextPath = AppFolders.getShareFolder() + File.separator + saveFileName
        zipOcrAndShare(context, recFile, transFile, File(shareTextPath), title, item)
    }

    /**
     * Kept so ExportCallback can dispose it after sharing; a second exportTranscript call
     * overwrites the reference.
     */
    internal var subscription: Disposable? = null
    private fun zipOcrAndShare(activity: Activity, recFile: File, transFile: File, outFile: File, title: String?, item: FileExtItem) {
        val recognizedText = PdfTextLoader().readTextFromFile(recFile, item)
        val translatedText = PdfTextLoader().readTextFromFile(transFile, item)
        // zip emits once both loaders have emitted and passes the recognized text first, so the
        // translation follows it with no separator. Errors go to ThrowingErrorHandler, which
        // rethrows them.
        subscription = Observable.zip(
            recognizedText,
            translatedText,
            TextConcatenator
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ExportCallback(outFile, activity, title, this@ShareTextExporter), ThrowingErrorHandler
            )
    }
}
