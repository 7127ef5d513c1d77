/*
 * Takes the joined text from the transcript export stream, writes it to the target file and opens
 * sharing for it. It then disposes the exporter's stored subscription so the finished stream is
 * released.
 */
package app.share2

import android.app.Activity
import io.reactivex.functions.Consumer
import java.io.File

internal class ExportCallback(
    private val file: File,
    private val activity: Activity,
    val title: String?,
    val exporter: ShareTextExporter
    ) : Consumer<String> {
    override fun accept(it: String) {
        media.util.FileRWExtUtil.saveText(it, file.absolutePath) //保存文本至txt
        LogExporter.shareFile(activity, file, title)
        exporter.subscription?.dispose()// 取消订阅
    }
}
