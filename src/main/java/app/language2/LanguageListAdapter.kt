/*
 * Builds a sectioned list of languages and drives per-row downloads of offline language packs. At
 * construction, buildItems produces header rows (type 0) and language rows (type 1): an optional
 * hot-language section, then all languages sorted by sortLetters with a header each time the first
 * letter changes. LanguageHolder draws each language row by asking Translator whether the language
 * is available, online-supported or downloaded, and otherwise shows a download control chosen by
 * the row's DownloadState. Tapping that control calls startDownload, whose callback mutates the
 * shared DisplayItem and asks the adapter to redraw that position. findSectionPosition maps a
 * letter code to its header row.
 */
package app.language2

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressItemBinding
import app.databinding.ItemTranslateHeaderBinding
import app.launcher.ResourceUtils
import app.prefs3.LanguageManager
import app.recognize.trackSimultaneousInterpretation
import app.translate2.Translator
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import java.util.Locale
import com.chad.library.adapter4.BaseMultiItemAdapter
import app.api.Callback

class LanguageListAdapter(
    private val mContext: Context,
    private val profileCountry: LanguageManager,
    private val translator: Translator
) : BaseMultiItemAdapter<DisplayItem>() {
    /**
     * Created on first use and passed to every LanguageHolder through bind, so rows and downloads
     * convert codes the same way.
     */
    private val languageConverter by lazy { LanguageDisplayHelper() }

    /**
     * One reporter per translate code; starting the same code again replaces the previous entry,
     * and callbacks look the reporter up by the code they report.
     */
    private val reporters = mutableMapOf<String, HdTaskReporter>()

    /**
     * Resolves the row's language to a translate code, records analytics, starts a reporter, then
     * asks Translator to download. Returns silently for header rows, whose language is null. The
     * position passed in at tap time is reused by every callback.
     */
    private fun startDownload(displayItem: DisplayItem, position: Int) {
        val language = (displayItem.language) ?: return
        val languageCode = languageConverter.getTranslateCode(language.enLanguageCode)
        val languageName = languageConverter.getLanguageName(mContext, language.enLanguageCode)

        reporters[languageCode] = HdTaskReporter("下载语言离线包")

        trackSimultaneousInterpretation(
            mContext,
            R.string.ga2_category_68,
            R.string.ga2_action_1713,
            languageName
        )

        reporters[languageCode]?.onTaskStart(languageName)

        // Each callback carries the code it concerns, and each handler compares it with this row's
        // code, so the listener ignores terminal events for other languages.
        translator.downloadLanguage(languageCode, object : Callback<Void?> {
            override fun onFailure(requestLanguageCode: String, e: Exception?) {
                if (languageCode != requestLanguageCode) {
                    return
                }
                displayItem.downloadState = DownloadState.FAILED
                notifyItemChanged(position)

                reporters[requestLanguageCode]?.onTaskFail()
            }

            override fun onCancel(requestLanguageCode: String) {
                if (languageCode != requestLanguageCode) {
                    return
                }
                displayItem.downloadState = DownloadState.NOT_STARTED
                displayItem.progress = 0
                notifyItemChanged(position)

                reporters[requestLanguageCode]?.onTaskCancel()
            }

            override fun onProgress(requestLanguageCode: String, l: Long, l1: Long) {
                if (languageCode != requestLanguageCode) {
                    // another language is downloading, this one waits
                    if (displayItem.downloadState != DownloadState.WAITING) {
                        displayItem.downloadState = DownloadState.WAITING
                    }
                    displayItem.progress = 0
                    // Passes the "progress" payload with the change notification instead of
                    // requesting a plain full change.
                    notifyItemChanged(position, "progress")
                    return
                }
                if (displayItem.downloadState != DownloadState.DOWNLOADING) {
                    displayItem.downloadState = DownloadState.DOWNLOADING
                }
                // Percentage of l out of l1; for example l = 512 and l1 = 2048 give 25. A
                // non-positive l1 gives 0 instead of dividing by zero.
                val progress: Int = if (l1 > 0) ((l * 100.0 / l1).toInt()) else 0
                displayItem.progress = progress
                notifyItemChanged(position, "progress")
            }

            override fun onSuccess(requestLanguageCode: String, result: Void?) {
                if (languageCode != requestLanguageCode) {
                    return
                }
                displayItem.downloadState = DownloadState.DOWNLOADED
                displayItem.progress = 100
                // A full change notification makes the row rebind, and bind then asks Translator
                // again for the downloaded state.
                notifyItemChanged(position)

                reporters[requestLanguageCode]?.onTaskComplete()
            }
        })
    }

    init {
        // buildItems queries Translator for every language, so construction does that work
        // synchronously before any row is created.
        submitList(buildItems())
        // Type 0 is a header that shows only item.title and spans the full width in grid layouts.
        addItemType(0,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DisplayItem, HeaderHolder> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeaderHolder {
                    val binding = ItemTranslateHeaderBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return HeaderHolder(binding)
                }

                override fun onBind(
                    holder: HeaderHolder,
                    position: Int,
                    item: DisplayItem?
                ) {
                    holder.viewBinding.messageText.text = item?.title
                }

                override fun isFullSpanItem(itemType: Int): Boolean = true
            })
        // Type 1 is a language row; the view type is read back from DisplayItem.type, and any
        // value other than 0 is treated as a language row.
        addItemType(1,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DisplayItem, LanguageHolder> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): LanguageHolder {
                    val binding = ProgressItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return LanguageHolder(binding)
                }

                override fun onBind(
                    holder: LanguageHolder,
                    position: Int,
                    item: DisplayItem?
                ) {
                    if (item != null) {
                        holder.bind(
                            item,
                            this@LanguageListAdapter,
                            profileCountry,
                            languageConverter,
                            translator
                        )
                    }
                }
            })
            .onItemViewType { position, dataSet -> if (dataSet[position].type == 0) 0 else 1 }
    }

    /**
     * Example: hot languages [en, ja] and languages with sortLetters "ab", "ac", "ba" give header
     * "常用语言", en, ja, header "a", ab, ac, header "b", ba. Section letters are compared
     * case-sensitively, so "a" and "A" start separate headers.
     */
    private fun buildItems(): List<DisplayItem> {
        val result: MutableList<DisplayItem> = ArrayList()
        val hotLanguages = profileCountry.getHotLanguages()
        if (hotLanguages.isNotEmpty()) {
            result.add(DisplayItem(0, title = "常用语言"))
            for (item in hotLanguages) {
                result.add(DisplayItem(1, markDownloaded(item)))
            }
        }
        val allLanguages = profileCountry.getAllLanguages()
        var lastLetter: String? = null
        // Plain string order, so uppercase sortLetters sort before lowercase ones.
        val sorted = allLanguages.sortedWith {o1 ,o2 ->
            compareValues(o1.sortLetters, o2.sortLetters)
        }
        for (item in sorted) {
            // first() throws on an empty sortLetters, so every language needs at least one
            // character there.
            val letter = item.sortLetters.first().toString()
            if (lastLetter != letter) {
                result.add(DisplayItem(0, title = letter))
                lastLetter = letter
            }
            result.add(DisplayItem(1, markDownloaded(item)))
        }
        return result
    }

    /**
     * Mutates and returns the same bean, setting its done label; a language counts as downloaded
     * only when Translator reports it both available and downloaded.
     */
    private fun markDownloaded(item: LanguageBean): LanguageBean {
        val languageCode = languageConverter.getTranslateCode(item.enLanguageCode)
        if (translator.isLanguageAvailable(languageCode) &&
            translator.isDownloaded(languageCode)
        ) {
            item.done = "已下载"
        } else {
            item.done = "未下载"
        }
        return item
    }

    /**
     * Binds one language row: its name, its flag, and a trailing control that is a done icon, a
     * progress bar or a tappable download icon.
     */
    class LanguageHolder(viewBinding: ProgressItemBinding) :
        RecyclerView.ViewHolder(viewBinding.rootView) {
        private val viewBinding: ProgressItemBinding
        fun bind(
            displayItem: DisplayItem,
            adapter: LanguageListAdapter,
            profileCountry: LanguageManager,
            languageConverter: LanguageDisplayHelper,
            translator: Translator
        ) {
            // Header items carry no language, so nothing is bound for them.
            val item = (displayItem.language) ?: return
            viewBinding.titleText.setText(
                profileCountry.getLanguageName(itemView.context, item)
            )
            val enLanguageCode = languageConverter.getTranslateCode(item.enLanguageCode)
            val available = translator.isLanguageAvailable(enLanguageCode)
            val newTranslationSupported = translator.isOnlineSupported(enLanguageCode)
            val isDownloaded = translator.isDownloaded(enLanguageCode)
            viewBinding.secondImage.setImageResource(
                ResourceUtils.getDrawableId(item.flagId)
            )
            // Both controls are hidden first so a recycled holder does not keep the previous row's
            // control; the unavailable branch leaves them hidden.
            viewBinding.firstImage.setVisibility(View.GONE)
            viewBinding.progressBar.setVisibility(View.GONE)
            if (!available) {
                viewBinding.firstImage.setVisibility(View.GONE)
                viewBinding.progressBar.setVisibility(View.GONE)
                return
            }
            // Online support counts as downloaded too. The item's state is overwritten, and any
            // click handler or enlarged touch area left by a recycled row is cleared.
            if (newTranslationSupported || isDownloaded) {
                displayItem.downloadState = DownloadState.DOWNLOADED
                viewBinding.firstImage.setOnClickListener(null)
                (viewBinding.firstImage.parent as View).touchDelegate = null
                viewBinding.firstImage.setImageResource(2131231562)
                viewBinding.firstImage.setVisibility(View.VISIBLE)
                return
            }

            val state = displayItem.downloadState
            // WAITING shows an empty bar and DOWNLOADING shows the stored percentage; NOT_STARTED,
            // FAILED and any other state show the download icon wired to startDownload.
            when (state) {
                DownloadState.WAITING -> {
                    viewBinding.progressBar.setVisibility(View.VISIBLE)
                    viewBinding.firstImage.setVisibility(View.GONE)
                    viewBinding.progressBar.setProgress(0)
                }

                DownloadState.DOWNLOADING -> {
                    viewBinding.progressBar.setVisibility(View.VISIBLE)
                    viewBinding.firstImage.setVisibility(View.GONE)
                    viewBinding.progressBar.setProgress(displayItem.progress)
                }

                DownloadState.NOT_STARTED -> {
                    viewBinding.firstImage.setImageResource(2131231561)
                    viewBinding.firstImage.setVisibility(View.VISIBLE)
                    viewBinding.progressBar.setVisibility(View.GONE)
                    // bindingAdapterPosition is read inside the lambda, so it is the holder's
                    // position when tapped, not when bound.
                    expandTouchArea(viewBinding.firstImage) {
                        adapter.startDownload(
                            displayItem,
                            bindingAdapterPosition
                        )
                    }
                }

                DownloadState.FAILED -> {
                    viewBinding.firstImage.setImageResource(2131231561)
                    viewBinding.firstImage.setVisibility(View.VISIBLE)
                    viewBinding.progressBar.setVisibility(View.GONE)
                    expandTouchArea(viewBinding.firstImage) {
                        adapter.startDownload(
                            displayItem,
                            bindingAdapterPosition
                        )
                    }
                }

                else -> {
                    viewBinding.firstImage.setImageResource(2131231561)
                    viewBinding.firstImage.setVisibility(View.VISIBLE)
                    viewBinding.progressBar.setVisibility(View.GONE)
                    expandTouchArea(viewBinding.firstImage) {
                        adapter.startDownload(
                            displayItem,
                            bindingAdapterPosition
                        )
                    }
                }
            }
        }

        /**
         * Posting defers the work until after layout, so getHitRect sees the laid-out bounds.
         */
        private fun expandTouchArea(view: View, onClick: () -> Unit) {
            view.post { applyTouchDelegate(view, onClick) }
        }

        private fun applyTouchDelegate(view: View, onClick: () -> Unit) {
            // get parent and post TouchDelegate to enlarge touch area
            val parent = view.parent as View
            // local rect for find view in it's parent coordinators
            val rect = Rect()
            view.getHitRect(rect)
            // expand the rect
            rect.inset(-20, -20)
            // The rect grows by 20 pixels on each side, so a 48x48 icon gets an 88x88 target. A
            // parent holds a single TouchDelegate, so this replaces any earlier one on the same
            // parent.
            parent.touchDelegate = TouchDelegate(rect, view)
            // onClick related to view
            view.setOnClickListener { onClick() }
        }

        init {
            this.viewBinding = viewBinding
        }
    }

    /**
     * Holds the header binding publicly, because the type 0 listener writes its messageText.
     */
    class HeaderHolder(viewBinding: ItemTranslateHeaderBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        val viewBinding: ItemTranslateHeaderBinding

        init {
            this.viewBinding = viewBinding
        }
    }

    companion object

    /**
     * sectionIndex is compared to the character code of the uppercased first letter, e.g. 65 for
     * "A". Header rows have no language, so they never match. The result is the nearest header at
     * or before the last matching row, or -1 when nothing matches.
     */
    fun findSectionPosition(sectionIndex: Int): Int {
        val sectionPosition = items.indexOfLast {
            val sortLetters: String = it.language?.sortLetters ?: ""
            sortLetters.uppercase(Locale.ROOT).firstOrNull()?.code == sectionIndex
        }

        // Example: sectionIndex 66 ("B") with rows [header A, a1, header B, b1, b2] gives a last
        // match at index 4, and the walk back returns 2. A match in the alphabetical section,
        // which follows the hot section, wins over one in the hot section.
        if (sectionPosition >= 0) {
            for (i in sectionPosition downTo 0) {
                if (items[i].type == 0) {
                    return i
                }
            }
            return -1
        }
        return -1
    }
}
