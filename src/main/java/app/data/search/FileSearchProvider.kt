/*
 * Searches the stored file and folder records for a keyword and returns the matches as RxJava
 * streams of SearchFileItem. Each public search loads records through FileExtItemDbUtil, passes
 * every folder to matchFolderName and every file to matchWithSubtitles, then cuts the collected
 * hits down to one page. A file is matched by its name, then by its parsed subtitle paragraphs,
 * or, for a file that is not a subtitle file, by the plain text of its recognize file. Every hit
 * carries a short preview text. The matchers fill a hit list and a miss list, but only the hit
 * lists reach the results, which are built on the io scheduler and delivered on the Android main
 * thread.
 */
package app.data.search

import android.util.Log
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import app.srt.SrtParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import media.util.FileRWExtUtil
import media.util.SubtitleFileChecker
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 本地文件搜索提供器
 */
class FileSearchProvider : SearchFileRepository {
    /**
     * 字幕索引越界时返回的占位对象，避免越界访问出现 crash
     */
    private val emptySubtitle = Subtitle()

    /**
     * Puts one file into emptyResult (hits) or fileItemView (misses). A file-name match always
     * ends in emptyResult: its preview is the snippet of the first matching paragraph, the leading
     * subtitle text, "/" for an unparsable subtitle, or, for a file that is not a subtitle file,
     * the output of matchRecognizedText with emptyResult passed as both lists. Without a name
     * match, a subtitle file counts as a hit only when one of its paragraphs contains the keyword.
     */
    private fun matchWithSubtitles(
        item: FileExtItem,
        searchName: String,
        emptyResult: MutableList<SearchFileItem>,
        fileItemView: MutableList<SearchFileItem>,
    ) {
        val isSubtitle = SubtitleFileChecker.isSubtitleFile(item.recognizeFilePath)
        // Parsed once before the branches so both paths share it; a null result is shown with the
        // "/" preview.
        val subtitles = SrtParser.parse(item.recognizeFilePath, false)
        // 匹配文件名
        if (File(item.filePath).name.lowercase(Locale.ROOT).contains(searchName.lowercase(Locale.ROOT))) {
            var hasMatchParagraph = false
            if (isSubtitle) {
                if (subtitles == null) {
                    emptyResult.add(SearchFileItem(item, subtitles, "/"))
                }
                if (subtitles != null) {
                    // 取首个命中的字幕段落生成摘要
                    for (paragraph in subtitles) {
                        // Both sides are lowercased with Locale.ROOT, so the match is
                        // case-insensitive and does not depend on the device locale.
                        if (paragraph.text.lowercase(Locale.ROOT).contains(searchName.lowercase(Locale.ROOT))) {
                            val contentView = buildSnippet(searchName, paragraph, subtitles)
                            emptyResult.add(SearchFileItem(item, subtitles, contentView))
                            hasMatchParagraph = true
                            break
                        }
                    }
                    if (!hasMatchParagraph) {
                        emptyResult.add(SearchFileItem(item, subtitles, buildFallbackText(subtitles)))
                    }
                }
            } else {
                // 匹配转写文稿
                matchRecognizedText(item, searchName.lowercase(Locale.ROOT), emptyResult, emptyResult);
            }
        } else {
            // 匹配字幕段落
            if (isSubtitle) {
                if (subtitles == null) {
                    fileItemView.add(SearchFileItem(item, subtitles, "/"))
                }
                var hasMatchParagraph = false
                if (subtitles != null) {
                    for (paragraph in subtitles) {
                        if (paragraph.text.lowercase(Locale.ROOT).contains(searchName.lowercase(Locale.ROOT))) {
                            val contentView = buildSnippet(searchName.lowercase(Locale.ROOT), paragraph, subtitles)
                            emptyResult.add(SearchFileItem(item, subtitles, contentView))
                            hasMatchParagraph = true
                            break
                        }
                    }
                }
                if (!hasMatchParagraph) {
                    fileItemView.add(SearchFileItem(item, subtitles, buildFallbackText(subtitles)))
                }
            } else {
                // 匹配转写文稿
                matchRecognizedText(item, searchName, emptyResult, fileItemView);
            }
        }
    }

    //------------------  文件夹搜索 ----------------------
    // 匹配文件夹
    private fun matchFolderName(
        item: FileExtItem,
        searchName: String,
        emptyResult: MutableList<SearchFileItem>,
        fileItemView: MutableList<SearchFileItem>,
    ) {
        // A folder hit uses the keyword itself as its preview, and a miss gets an empty preview.
        if (File(item.filePath).name.lowercase(Locale.ROOT)
                .contains(searchName.lowercase(Locale.ROOT))
        ) {
            emptyResult.add(SearchFileItem(item, null, searchName))
        } else {
            fileItemView.add(SearchFileItem(item, null, ""))
        }
    }

    /**
     * 生成字幕命中片段的摘要文本，尽量包含前后上下文，避免展示过长内容。
     */
    private fun buildSnippet(
        searchName: String,
        paragraph: Subtitle,
        subtitles: List<Subtitle>,
    ): String {
        // Builds a preview of about 15 characters around the hit. For example, paragraph "hello
        // there world" with keyword "world": the keyword starts at index 12, which is greater than
        // 5, so the text becomes "...world". That sets pre, so the previous paragraph is skipped.
        // The length is 8, below 15, so the next paragraph, if one exists, is appended.
        val builder = StringBuffer(paragraph.text)
        if (searchName.isNotEmpty()) {
            // The index comes from equality lookup in the same list the paragraph came from; if it
            // were -1, paragraphIndexAfter would be -2 and the guards below would skip the
            // previous paragraph.
            val paragraphIndex = subtitles.indexOf(paragraph)
            var paragraphIndexAfter = paragraphIndex - 1
            val secondParagraphIndex = paragraphIndex + 1
            var pre = false
            if (builder.toString().indexOf(searchName, ignoreCase = true) > 5) {
                pre = true
                // 命中位置前的内容替换为“..."
                builder.replace(0, builder.toString().indexOf(searchName, ignoreCase = true), "...")
            }
            // 没有前置内容，并且前段落加上自身不超出界限，补齐前段落文本
            if (!pre && paragraphIndexAfter >= 0 && getSubtitleAt(subtitles, paragraphIndexAfter).text.length + builder.length <= 15) {
                // The previous paragraph is prepended only when the combined length stays at or
                // below 15, for example 2 + 12 = 14 characters.
                builder.insert(0, getSubtitleAt(subtitles, paragraphIndexAfter).text)
            }
            // 没有前置内容，并且前段落不是首段，加省略号
            if (!pre && paragraphIndexAfter > 0) {
                // Added whenever the hit is the third paragraph or later, whether or not the
                // previous paragraph was prepended above.
                builder.insert(0, "...")
            }
            // 段落内容不足 15 字，添加后续段落上去；其后仍有段落时添加“...”
            if (builder.length < 15 && secondParagraphIndex <= subtitles.lastIndex) {
                // Only one following paragraph is appended, so the result can go past 15
                // characters.
                builder.append(getSubtitleAt(subtitles, secondParagraphIndex).text)
            }
            // A trailing "..." signals that at least one more paragraph follows the one that may
            // have been appended.
            if (secondParagraphIndex < subtitles.lastIndex) {
                builder.append("...")
            }
            return builder.toString()
        }
        // An empty keyword gives the same preview as a file without a matching paragraph.
        return buildFallbackText(subtitles)
    }

    /**
     * Guards list access: an index outside 0..lastIndex logs an error and returns the shared
     * emptySubtitle instead of throwing.
     */
    private fun getSubtitleAt(subtitles: List<Subtitle>, index: Int): Subtitle {
        return if (index in 0..subtitles.lastIndex) {
            subtitles[index]
        } else {
            Log.e("FileSearchProvider", "getList: out of index")
            emptySubtitle
        }
    }

    /**
     * Joins paragraph texts in order and returns as soon as the length passes 15, so paragraphs of
     * 10 and 8 characters give 18 characters. A null list, or one whose texts are all empty, gives
     * "/".
     */
    private fun buildFallbackText(subtitles: List<Subtitle>?): String {
        val builder = StringBuffer()
        subtitles?.forEach { subtitle ->
            builder.append(subtitle.text)
            if (builder.length > 15) {
                return builder.toString()
            }
        }
        return if (builder.isEmpty()) "/" else builder.toString()
    }

    /**
     * Matches the recognize file's text, putting hits into list1 and misses into list2. Text that
     * cannot be read (null) becomes a "/" miss.
     */
    private fun matchRecognizedText(item: FileExtItem, searchName: String, list1: MutableList<SearchFileItem>, list2: MutableList<SearchFileItem>) {
        // 加入文稿匹配结果
        val fileText = FileRWExtUtil.readText(item.recognizeFilePath)
        if (fileText == null) {
            list2.add(SearchFileItem(item, null, "/"))
        }
        if (fileText != null) {
            val indexBegin = fileText.indexOf(searchName, ignoreCase = true)
            val indexEnd = fileText.indexOf(searchName, ignoreCase = true)
            if (indexEnd >= 0) {
                // When the keyword starts at index 5 or later, everything before it becomes "...",
                // so "abcdefgkey" with keyword "key" gives "...key". The text after the hit is
                // kept in full.
                val content: String = if (indexBegin >= 5) {
                    // 匹配文本前有 5 个字以上，以省略号替换
                    StringBuffer(fileText).replace(0, indexBegin, "...").toString()
                } else {
                    StringBuffer(fileText).toString()
                }
                list1.add(
                    SearchFileItem(item, null, content)
                )
            } else {
                // A miss shows the whole text, or "/" when the text is empty.
                list2.add(
                    SearchFileItem(
                        item,
                        null,
                        if (StringBuffer(fileText).length == 0) "/" else StringBuffer(fileText).toString()
                    )
                )
            }
        }
    }

    /**
     * zip pairs the file-list and folder-list emissions. Folder hits come first, then file hits.
     * Only hits after the first five are returned, so a total of five or fewer gives an empty
     * list. searchRecentFiles returns the first five of the same order, and the 400 ms delay holds
     * this list back behind them.
     */
    override fun searchFiles(searchName: String): Observable<out List<SearchFileItem>> {
        return Observable.zip(FileExtItemDbUtil.listAllFilesObservable(), FileExtItemDbUtil.listAllFolderObservable()) { fileExtItems, folderList ->
            val resultItems: MutableList<SearchFileItem> = ArrayList()

            // 搜索文件夹
            val resultItemFolder: MutableList<SearchFileItem> = ArrayList()
            val resultItemView1: MutableList<SearchFileItem> = ArrayList()
            for (item in folderList) {
                matchFolderName(item, searchName, resultItemFolder, resultItemView1)
            }
            // 搜索 字幕名、标题、文稿
            val resultItemsFile : MutableList<SearchFileItem> = ArrayList()
            val resultItemView2: MutableList<SearchFileItem> = ArrayList()
            for (item in fileExtItems) {
                matchWithSubtitles(item, searchName,resultItemsFile, resultItemView2)
            }
            resultItems.clear()
            resultItems.addAll(resultItemFolder)
            resultItems.addAll(resultItemsFile)
            // 只返回前 5 条之后的命中项
            return@zip if (resultItems.size > 5) {
                // subList is a view backed by resultItems, not a separate list.
                resultItems.subList(5, resultItems.size)
            } else {
                resultItems.clear()
                resultItems
            }
        }
            .delay(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Searches only the files inside folderName, with no folder matching, and returns at most the
     * first five hits, without a delay.
     */
    override fun searchFilesInDirectory(folderName: String, searchName: String): Observable<out List<SearchFileItem>> {
        return FileExtItemDbUtil.listAllFilesInFolder(folderName)
            .flatMap { fileExtItems ->
                /**
                 * 结果分两次返回：
                 * 第一次返回前 5 条命中项；第二次返回其余命中项
                 */
                val resultItems: MutableList<SearchFileItem> = ArrayList()

                // 搜索文件
                val resultItemsFile : MutableList<SearchFileItem> = ArrayList()
                val resultItemView2: MutableList<SearchFileItem> = ArrayList()
                for (item in fileExtItems) {
                    matchWithSubtitles(item, searchName, resultItemsFile, resultItemView2)
                }
                resultItems.clear()
                resultItems.addAll(resultItemsFile)

                return@flatMap if (resultItems.size > 5) {
                    Observable.just(resultItems.subList(0, 5))
                } else {
                    Observable.just(resultItems)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs the same matching as searchFilesInDirectory but returns the hits after the first five,
     * or an empty list, 400 ms later, so the two calls together deliver the whole hit list.
     */
    override fun searchFilesByKeyword(folderName: String, searchName: String): Observable<out List<SearchFileItem>> {
        return FileExtItemDbUtil.listAllFilesInFolder(folderName)
            .flatMap { fileExtItems ->
                /**
                 * 结果分两次返回：
                 * 第一次返回前 5 条命中项；第二次返回其余命中项
                 */
                val resultItems: MutableList<SearchFileItem> = ArrayList()

                // 搜索文件
                val resultItemsFile : MutableList<SearchFileItem> = ArrayList()
                val resultItemView2: MutableList<SearchFileItem> = ArrayList()
                for (item in fileExtItems) {
                    matchWithSubtitles(item, searchName, resultItemsFile, resultItemView2)
                }
                resultItems.clear()
                resultItems.addAll(resultItemsFile)

                return@flatMap if (resultItems.size > 5) {
                    Observable.just(resultItems.subList(5, resultItems.size))
                } else {
                    resultItems.clear()
                    Observable.just(resultItems)
                }
            }
            .delay(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns at most the first five hits, folders before files, and stops scanning as soon as
     * five are found.
     */
    override fun searchRecentFiles(searchName: String): Observable<out List<SearchFileItem>> {
        return Observable.zip(FileExtItemDbUtil.listAllFilesObservable(), FileExtItemDbUtil.listAllFolderObservable()) { fileExtItems, folderList ->
            val resultItems: MutableList<SearchFileItem> = ArrayList()

            // 搜索文件夹
            val resultItemFolder: MutableList<SearchFileItem> = ArrayList()
            val resultItemView1: MutableList<SearchFileItem> = ArrayList()
            for (item in folderList) {
                matchFolderName(item, searchName, resultItemFolder, resultItemView1)
                // Five folder hits end the search before any file is examined.
                if (resultItemFolder.size >= 5) {
                    resultItems.addAll(resultItemFolder)
                    return@zip resultItems.subList(0,5)
                }
            }
            // 搜索 字幕名、标题、文稿
            val resultItemsFile : MutableList<SearchFileItem> = ArrayList()
            val resultItemView2: MutableList<SearchFileItem> = ArrayList()
            for (item in fileExtItems) {
                matchWithSubtitles(item, searchName, resultItemsFile, resultItemView2)
                // Counts folder and file hits together, so three folder hits leave room for two
                // file hits.
                if ((resultItemFolder.size + resultItemsFile.size) >= 5) {
                    resultItems.addAll(resultItemFolder)
                    resultItems.addAll(resultItemsFile)
                    return@zip resultItems.subList(0,5)
                }
            }
            resultItems.clear()
            resultItems.addAll(resultItemFolder)
            resultItems.addAll(resultItemsFile)
            // Reached only when fewer than five hits were found during the scan.
            return@zip if (resultItems.size > 5) {
                resultItems.subList(0,5)
            } else {
                resultItems
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }

    companion object
}
