/*
 * Renders one recording row: name, date, duration, size, playback progress, processing state, a
 * highlight badge and AI keyword chips. bind fills the texts, then runs updateState,
 * updatePlayState, updateHighlight and updateProgress in that order. updateState and
 * updatePlayState each end in updateDetails, which reads the item's AI results to show the label
 * row and chips. The row's tag, written by updateState, decides whether a long press opens the
 * menu. updateSelection only ever sets a background, so a call made before bind is overwritten by
 * updatePlayState.
 */
package app.filelist

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callavio.FileExtItemConverter
import app.databinding.FileItemBinding
import app.files.refresh
import app.ui.text.orEmpty
import app.util.Logger
import app.util.DensityUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.nex3z.flowlayout.FlowLayout
import floatmenu.FloatMenu
import com.solnero.androidrecorder.view.TextHighlighter
import media.util.getFileSizeText
import media.util.isExpired
import storage.isSourceRecorded
import util.time.TimeFormatUtils
import java.io.File
import java.util.Locale

class FileViewHolder(private val context: Context, val binding: FileItemBinding, private val converter: FileExtItemConverter) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * A second converter, created on the first read of converter2 and then reused. It serves
     * typeToStringRes and parseRecordStatus, while the constructor's converter serves
     * isSuccessful.
     */
    private val converterLazy = lazy {
        FileExtItemConverter()
    }

    /**
     * Appends one small grey chip per keyword without clearing the layout; updateAiLabels removes
     * the old chips first. Each keyword is trimmed and loses a single leading #, so " #work"
     * becomes "work" and "##a" becomes "#a". An empty piece still yields an empty chip.
     */
    private fun addLabels(layout: FlowLayout, list: List<String>) {
        val padding: Int = DensityUtil.dp2px(3f)
        for (keyword in list) {
            var keyword = keyword.trim()
            if (keyword.startsWith("#")) {
                keyword = keyword.substring(1)
            }

            var tvType: TextView? = null
            tvType = TextView(layout.context)
            tvType.setHeight(DensityUtil.dp2px(15f))
            tvType.setText(keyword)
            tvType.setBackgroundResource(R.drawable.summary_bg)
            tvType.setTextColor(Color.parseColor("#606266"))
            tvType.setTextSize(10f)
            tvType.setPadding(padding, 0, padding, 0)
            layout.addView(tvType)
        }
    }

    fun setLongClickMenu(menu: FloatMenu) {
        itemView.setOnLongClickListener { v: View ->
            onLongClick(
                menu,
                v
            )
        }
    }

    /**
     * Returning true consumes the long press. The menu opens unless the row's tag is false.
     */
    private fun onLongClick(menu: FloatMenu, v: View): Boolean {
        // A row whose tag was never set keeps the default and gets the menu. updateState writes
        // false for the saved state 0 and true for every other state.
        if (v.getTag() != false) {
            menu.show()
        }
        return true
    }

    private val converter2: FileExtItemConverter
        get() = converterLazy.value

    /**
     * The texts depend on a non-empty path, but the state, play, highlight and progress updates
     * run for every item.
     */
    fun bind(fileExtItem: FileExtItem, searchWord: String?) {
        val file = File(fileExtItem.filePath)
        val path = fileExtItem.filePath
        refresh(fileExtItem)
        // Hidden first so that a recycled row whose new item has an empty path doesn't show the
        // previous duration. It becomes visible again only once the new duration is set.
        binding.item1Time.visibility = View.INVISIBLE

        if (!TextUtils.isEmpty(path)) {
            val fileName = file.name
            // A non-empty search word is colored inside the name; otherwise the plain name
            // replaces any earlier highlighted text.
            if (!searchWord.isNullOrEmpty()) {
                binding.fileNameText.text = TextHighlighter.highlight(
                    Color.parseColor("#72AEFF"),
                    fileName,
                    searchWord
                )
            } else {
                binding.fileNameText.text = fileName
            }

            binding.item1Date.text =
                TimeFormatUtils.formatMillis(fileExtItem.createTime, "MM-dd HH:mm")
            binding.item1Time.text = TimeFormatUtils.formatRoundedTime(fileExtItem.audioLength)
            binding.item1Time.visibility = View.VISIBLE
            binding.item1Size.text = file.getFileSizeText()
        }
        // Order matters here. updatePlayState runs after updateState and sets the colors and
        // background last, and updateDetails runs in both, so its second pass decides the label
        // row.
        updateState(fileExtItem)
        updatePlayState(fileExtItem)
        updateHighlight(fileExtItem)
        updateProgress(fileExtItem)
    }

    /**
     * Percent played is computed as a float. For example, curPos 30000 of audioLength 120000 gives
     * 30000 * 100 / 120000 = 25. With audioLength 0, the result is NaN when curPos is also 0,
     * which toInt turns into 0, or infinity otherwise, which toInt turns into Int.MAX_VALUE.
     */
    private fun updateProgress(fileExtItem: FileExtItem) {
        val progress = fileExtItem.curPos * 100f / fileExtItem.audioLength
        binding.seekToInit.progress = progress.toInt()
        binding.audioPlayedLength.text = TimeFormatUtils.formatRoundedTime(fileExtItem.curPos)
        binding.audioTotalLength.text =
            TimeFormatUtils.formatRoundedTime(fileExtItem.audioLength)
    }

    /**
     * Shows the badge while the item is flagged for highlighting and not yet expired. An expired
     * item has its flag cleared and written back through update(), so later binds leave at the
     * first check.
     */
    private fun updateHighlight(fileExtItem: FileExtItem) {
        val file = File(fileExtItem.filePath)
        val dbFileInfoBean = fileExtItem.dbFileInfoBean
        if (dbFileInfoBean == null || !dbFileInfoBean.isNeedHighLight) {
            binding.ivnewtips.visibility = View.GONE
            return
        }
        //通过判断时间,如果已过期,把高亮的位改为false
        var modifyTime = file.lastModified()
        // Items whose source is recorded take their age from createTime instead of the file's
        // last-modified time.
        if (fileExtItem.isSourceRecorded()) {
            modifyTime = fileExtItem.createTime
        }

        if (!isExpired(modifyTime)) {
            binding.ivnewtips.visibility = View.VISIBLE
            Logger.e("FileViewHolder", "高亮 " + fileExtItem.filePath)
        } else {
            fileExtItem.setFileHighLightState(false)
            fileExtItem.update()
            binding.ivnewtips.visibility = View.GONE
        }
    }

    /**
     * Every branch sets the play icon, the text colors, the wave and the background, so a recycled
     * row never keeps the previous item's styling. A playing item always gets the highlighted
     * background. An idle one gets it only when converter.isSuccessful is true; otherwise it gets
     * the default item shape.
     */
    private fun updatePlayState(fileExtItem: FileExtItem) {
        if (fileExtItem.isPlaying) {
            val textColor = ContextCompat.getColor(context, R.color.c_72AEFF)
            binding.audioPlayButton.setImageResource(R.drawable.ic_file_pause)
            binding.fileNameText.setTextColor(textColor)
            binding.item1Wave.visibility = View.VISIBLE
            binding.item1Date.setTextColor(textColor)
            binding.item1Size.setTextColor(textColor)
            binding.item1Time.setTextColor(textColor)
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_file_item_fg))
        } else {
            val timeColor = ContextCompat.getColor(context, R.color.color_606266)
            binding.audioPlayButton.setImageResource(R.drawable.ic_file_btn)
            binding.fileNameText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_303133
                )
            )
            binding.item1Wave.visibility = View.GONE
            binding.item1Date.setTextColor(timeColor)
            binding.item1Size.setTextColor(timeColor)
            binding.item1Time.setTextColor(timeColor)

            if (converter.isSuccessful(fileExtItem)) {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_file_item_fg
                    )
                )
            } else {
                itemView.setBackgroundResource(R.drawable.shape_item_bg)
            }
        }
        updateDetails(fileExtItem)
    }

    /**
     * While the item plays, the detail row is hidden and nothing else in it is updated. Otherwise
     * it shows the type text and the upper-cased file extension, so "memo.m4a" gives "M4A" and a
     * name without a dot gives an empty string.
     */
    private fun updateDetails(fileExtItem: FileExtItem) {
        if (fileExtItem.isPlaying) {
            binding.llController.visibility = View.GONE
        } else {
            binding.llController.visibility = View.VISIBLE
            binding.fileTypeText.setText(converter2.typeToStringRes(fileExtItem.fileType))
            binding.itemFileSize.text =
                File(fileExtItem.filePath).extension.uppercase(Locale.ROOT)
            val recognizePath = fileExtItem.recognizeFilePath.orEmpty()
            // Without a recognition path, both the label text and the chip row are hidden, and
            // updateAiLabels only clears the chips.
            if (recognizePath.isEmpty()) {
                binding.tvLabel3.visibility = View.GONE
                binding.flLabels.visibility = View.GONE
            } else {
                // The label text is hidden only when a summary exists and no polish does. A
                // summary "x" with an empty polish hides it, while an empty summary or a polish
                // "y" shows it.
                if (fileExtItem.aiSummaryResult.orEmpty().isNotEmpty() &&
                    fileExtItem.aiPolishResult.orEmpty().isEmpty()
                ) {
                    binding.tvLabel3.visibility = View.GONE
                } else {
                    binding.tvLabel3.visibility = View.VISIBLE
                }
                // Chips are shown only when both the summary and the keywords are non-empty.
                // Keywords without a summary still get chips added by updateAiLabels, but the row
                // stays hidden.
                if (fileExtItem.aiSummaryResult.orEmpty().isNotEmpty() &&
                    fileExtItem.aiSummaryKeywords.orEmpty().isNotEmpty()
                ) {
                    binding.flLabels.visibility = View.VISIBLE
                } else {
                    binding.flLabels.visibility = View.GONE
                }
            }
            updateAiLabels(fileExtItem, binding.flLabels, binding.tvLabel3, context)
        }
    }

    /**
     * 录音状态变更与更新
     */
    private fun updateState(fileExtItem: FileExtItem) {
        if (fileExtItem.state == null) {
            return
        }
        val state = converter2.parseRecordStatus(fileExtItem.state)

        itemView.tag = true

        // The icons are reset before the when, so states that set none of their own, such as 33 or
        // 9, show the composing pair.
        binding.ivComposing.setImageResource(R.drawable.ic_composingpic)
        binding.ivComposing2.setImageResource(R.drawable.composing)
        when (state) {
            -1 -> {
                binding.tvTitle.setText(R.string.generate_fail)
                binding.progressBar.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.ivComposing.setImageResource(R.drawable.ic_composingpic)
                binding.ivComposing2.setImageResource(R.drawable.composing)
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FF4F4F
                    )
                )

            }
            0 -> {
                itemView.tag = false
                binding.tvTitle.setText(R.string.state_saved)
                binding.progressBar.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE

                binding.ivComposing.setImageResource(R.drawable.icon_saveing)
                binding.ivComposing2.setImageResource(R.drawable.bg_saveing)
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_66C045
                    )
                )

            }
            1 -> {
                binding.tvTitle.setText(R.string.ai_summary)
                binding.progressBar.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.ivComposing.setImageResource(R.drawable.ic_composingpic)
                binding.ivComposing2.setImageResource(R.drawable.composing)
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FEB82F
                    )
                )

            }
            2, 20 -> {
                binding.tvTitle.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            33 -> {
                binding.tvTitle.setText(R.string.state_recognition)
                binding.progressBar.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FEB82F
                    )
                )

            }
            // States 9, 10 and 11 set a title and a color but hide the title behind the progress
            // bar. The text appears only if the bean block below makes the title visible.
            9 -> {
                binding.tvTitle.setText(R.string.text_generator)
                binding.progressBar.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.GONE
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FF4F4F
                    )
                )

            }
            10 -> {
                binding.tvTitle.setText(R.string.ai_seach)
                binding.progressBar.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.GONE
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FEB82F
                    )
                )

            }
            11 -> {
                binding.tvTitle.setText(R.string.check_block)
                binding.progressBar.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.GONE
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FEB82F
                    )
                )

            }
            12 -> {
                binding.tvTitle.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            100 -> {
                binding.tvTitle.setText(R.string.text_ai)
                binding.progressBar.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FEB82F
                    )
                )

            }
            101 -> {
                binding.tvTitle.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            102 -> {
                binding.tvTitle.setText(R.string.state_waiting)
                binding.progressBar.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FF4F4F
                    )
                )

            }
            else -> {}
        }
        updateDetails(fileExtItem)
        val bean = fileExtItem.dbFileInfoBean
        // A database bean overrides the visibility chosen above: the title shows when isShow is
        // set or the state is 0, and the progress bar shows otherwise. For example, state 1 with
        // isShow false ends up with the spinner, not the summary text.
        if (bean != null) {
            if (bean.isShow || state == 0) {
                binding.tvTitle.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            } else {
                binding.tvTitle.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            // A cancelled item always ends with the spinner and the composing icons, even in the
            // saved state 0.
            if (bean.isCancel) {
                binding.tvTitle.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                binding.ivComposing.setImageResource(R.drawable.ic_composingpic)
                binding.ivComposing2.setImageResource(R.drawable.composing)
            }
        }
    }

    /**
     * Compares by reference, so only the exact instance being played matches, not an equal copy.
     * It never clears the background; other rows keep what updatePlayState set during bind.
     */
    fun updateSelection(currentPlay: FileExtItem?, fileExtItem: FileExtItem) {
        if (currentPlay != null) {
            if (currentPlay === fileExtItem) {
                itemView.setBackgroundResource(R.color.bg_select_file)
            }
        }
    }

    /**
     * Clears old chips first because the row may be recycled. The label becomes view_summary when
     * neither a summary nor a polish exists, and ai_polishing_result when a polish exists. With
     * only a summary, the text is left as it was, and updateDetails hides it anyway.
     */
    private fun updateAiLabels(fileExtItem: FileExtItem, flowLayout: FlowLayout, labelsTv: TextView, context: Context) {
        flowLayout.removeAllViews()
        if (fileExtItem.recognizeFilePath.isNullOrEmpty()) {
            return
        }
        if (fileExtItem.aiSummaryResult.isNullOrEmpty() && fileExtItem.aiPolishResult.isNullOrEmpty()) {
            labelsTv.text = context.getString(R.string.view_summary)
        } else {
            if (!fileExtItem.aiPolishResult.isNullOrEmpty()) {
                labelsTv.text = context.getString(R.string.ai_polishing_result)
            }
        }
        if (!fileExtItem.aiSummaryKeywords.isNullOrEmpty()) {
            // Splits on commas without dropping blanks, so "#work, plan" gives the chips "work"
            // and "plan" once addLabels trims them.
            val keywords = fileExtItem.aiSummaryKeywords.orEmpty().split(",")
            addLabels(flowLayout, keywords)
        }
    }
}
