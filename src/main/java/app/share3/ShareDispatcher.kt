/*
 * Routes a share request by a file format code and a channel index, and records a statistics event
 * for the channel. Format 7 (txt) goes to ShareTextExporter along with a channel label string.
 * Other formats go to PdfExporter.exportText with a file name carrying the matching extension.
 * shareAiText and shareRecognizeAndTranslate share content tied to a FileExtItem and name the
 * export after the item's file path; shareText takes a bare name. A format code other than 2, 6 or
 * 7 throws IllegalArgumentException before any event is tracked, and an unknown channel index does
 * nothing.
 */
package app.share3

import android.app.Activity
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader
import fileutil.FileUtils2
import app.share2.ShareTextExporter
import java.io.File

class ShareDispatcher(
    private val sharePdfModel: PdfExporter,
    private val shareTxtModel: ShareTextExporter,
    private val srtFileToTextRequest: PdfTextLoader
) {

    /**
     * 按分享渠道分发一个item的分享操作
     *
     * @param activity Activity
     * @param item FileExtItem
     * @param fileType Int 文件格式（2: doc, 6: pdf, 7: txt）
     * @param typeIndex Int 分享渠道
     * @param content String 要分享的文字内容
     * @param sourceId Int 调用分享的地方，用于统计
     */
    private fun dispatchShare(
        activity: Activity,
        item: FileExtItem,
        fileType: Int,
        typeIndex: Int,
        content: String,
        sourceId: Int,
        isFiledDataCopy: Boolean = false
    ) {
        // 生成文件名
        val fileName = buildFileName(File(item.filePath), fileType)
        // The file name is built before this switch, so an unsupported fileType throws even when
        // typeIndex matches no channel. Only channels 3 and 4 forward isFiledDataCopy; channels 0,
        // 1 and 2 use the exporters' defaults.
        when (typeIndex) {
            // WeChat gets its own label; QQ (2) and browser (0) both pass the default label.
            1 -> {//微信
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_wecaht)
                // Only format 7 goes to the text exporter with the whole item. Formats 2 and 6
                // pass fileType on, so exportText gets the format together with the matching file
                // name.
                if (fileType == 7) {
                    shareTxtModel.shareItemText(
                        activity, content, activity.getString(R.string.share_platform_wechat),
                        item)
                } else {
                    sharePdfModel.exportText(content, fileType, fileName)
                }
            }
            2 -> {//QQ
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_qq)
                if (fileType == 7) {
                    shareTxtModel.shareItemText(
                        activity, content, activity.getString(R.string.share_platform_default),
                        item)
                } else {
                    sharePdfModel.exportText(content, fileType, fileName)
                }
            }
            // Email and "more" are the two channels that pass isFiledDataCopy to either exporter.
            3 -> {//电子邮箱
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_email)
                if (fileType == 7) {
                    shareTxtModel.shareItemText(
                        activity, content, activity.getString(R.string.share_platform_email),
                        item,isFiledDataCopy)
                } else {
                    sharePdfModel.exportText(content, fileType, fileName,isFiledDataCopy)
                }
            }
            4 -> {//更多
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_more)
                if (fileType == 7) {
                    shareTxtModel.shareItemText(
                        activity, content,
                        activity.getString(R.string.share_more), item,isFiledDataCopy
                    )
                } else {
                    sharePdfModel.exportText(content, fileType, fileName,isFiledDataCopy)
                }
            }
            // Index 0 is the browser channel; it is listed last but is matched like the others.
            0 -> {   //浏览器
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_browser)
                if (fileType == 7) {
                    shareTxtModel.shareItemText(
                        activity,
                        content,
                        activity.getString(R.string.share_platform_default),
                        item
                    )
                } else {
                    sharePdfModel.exportText(content, fileType, fileName)
                }
            }
            else -> {

            }
        }
    }


    /**
     * 直接分享文本内容
     *
     * @param activity Activity
     * @param fileName String
     * @param fileType Int 文件格式（2: doc, 6: pdf, 7: txt）
     * @param typeIndex Int 分享渠道
     * @param content String 要分享的文字内容
     * @param sourceId Int 调用分享的地方，用于统计
     */
    private fun dispatchShareText(
        activity: Activity,
        fileName: String,
        fileType: Int,
        typeIndex: Int,
        content: String,
        sourceId: Int
    ) {
        // 生成带后缀文件名
        val exportFileName = appendExtension(fileName, fileType)
        // Uses the same channel layout as dispatchShare, but the txt path calls shareTextFile with
        // the built name instead of an item. No channel here passes isFiledDataCopy.
        when (typeIndex) {
            1 -> {//微信
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_wecaht)
                if (fileType == 7) {
                    shareTxtModel.shareTextFile(
                        activity, content,
                        activity.getString(R.string.share_platform_wechat), exportFileName
                    )
                } else {
                    sharePdfModel.exportText(content, fileType, exportFileName)
                }
            }
            2 -> {//QQ
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_qq)
                if (fileType == 7) {
                    shareTxtModel.shareTextFile(
                        activity, content, activity.getString(R.string.share_platform_default),
                        exportFileName
                    )
                } else {
                    sharePdfModel.exportText(content, fileType, exportFileName)
                }
            }
            3 -> {//电子邮箱
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_email)
                if (fileType == 7) {
                    shareTxtModel.shareTextFile(
                        activity, content, activity.getString(R.string.share_platform_email),
                        exportFileName
                    )
                } else {
                    sharePdfModel.exportText(content, fileType, exportFileName)
                }
            }
            4 -> {//更多
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_more)
                if (fileType == 7) {
                    shareTxtModel.shareTextFile(
                        activity, content,
                        activity.getString(R.string.share_more),
                        exportFileName
                    )
                } else {
                    sharePdfModel.exportText(content, fileType, exportFileName)
                }
            }
            0 -> {   //浏览器
                trackHdEventButtonClick(sourceId, R.string.sensors_share_platform, R.string.sensors_platform_browser)
                if (fileType == 7) {
                    shareTxtModel.shareTextFile(
                        activity, content,
                        activity.getString(R.string.share_platform_default),
                        exportFileName
                    )
                } else {
                    sharePdfModel.exportText(content, fileType, exportFileName)
                }
            }
            else -> {

            }
        }
    }

    /**
     * 给文件名加上后缀名
     *
     * @param fileName String 无后缀的文件
     * @return String 带后缀的文件名
     */
    private fun appendExtension(fileName: String, fileType: Int): String = when (fileType) {
        // Appends without checking the name. For example, "notes" with 6 gives "notes.pdf", and
        // "notes.pdf" with 6 gives "notes.pdf.pdf".
        7 -> "$fileName.txt"
        2 -> "$fileName.doc"
        6 -> "$fileName.pdf"
        else -> throw IllegalArgumentException("不支持该格式")
    }

    /**
     * 根据文件生成带后缀的文件名
     */
    private fun buildFileName(file: File, type: Int) = when (type) {
        // The base name comes from FileUtils2.getFileNameNoExtension on the item's file, and the
        // extension is picked by the same format codes as appendExtension.
        7 -> "${FileUtils2.getFileNameNoExtension(file)}.txt"
        2 -> "${FileUtils2.getFileNameNoExtension(file)}.doc"
        6 -> "${FileUtils2.getFileNameNoExtension(file)}.pdf"
        else -> throw IllegalArgumentException("不支持该格式")
    }


    /**
     * 分享AI文字
     */
    fun shareAiText(
        context: Activity, item: FileExtItem, fileType: Int, typeIndex: Int,
        aiString: String, sourceId: Int, isFiledDataCopy: Boolean
    ) {
        // Passes the flag straight through, so the AI text follows the same channel rules as
        // dispatchShare.
        dispatchShare(context, item, fileType, typeIndex, aiString, sourceId,isFiledDataCopy)
    }

    /**
     * 分享识别翻译音频
     */
    fun shareRecognizeAndTranslate(
        context: Activity, item: FileExtItem, fileType: Int, typeIndex: Int,
        recognizeString: String, translateString: String, sourceId: Int
    ) {
        // typeIndex selects both the text and the channel, because the same value goes on to
        // dispatchShare. 0 shares the recognition text on the browser channel, and 1 shares the
        // translation on WeChat. 2 shares both joined by a newline on QQ; for example, "abc" and
        // "xyz" give "abc\nxyz". Indexes 3 and 4 are ignored here.
        when (typeIndex) {
            0 -> {
                dispatchShare(context, item, fileType, typeIndex, recognizeString, sourceId)
            }
            1 -> {
                dispatchShare(context, item, fileType, typeIndex, translateString, sourceId)
            }
            2 -> {
                dispatchShare(
                    context, item, fileType, typeIndex,
                    recognizeString + "\n" + translateString, sourceId
                )
            }
            else -> {

            }
        }
    }



    /**
     * 直接分享文本内容
     */
    fun shareText(
        context: Activity,
        fileName: String,
        fileType: Int,
        typeIndex: Int,
        content: String,
        sourceId: Int
    ) {
        // fileName should come without an extension, since dispatchShareText appends one for the
        // format.
        dispatchShareText(context, fileName, fileType, typeIndex, content, sourceId)
    }


}
