/*
 * Shows scanned audio files in a BRVAH list. Each row highlights the search keyword in the file
 * name and shows the modification date and size; the selected bean's row expands into a seek bar
 * with elapsed and total time. Rows read their bean from their adapter position at bind time, so
 * setItems and refreshItem are how callers change what is drawn. Row clicks, play taps and seek
 * drags are not acted on here but forwarded to the single OnFileActionListener, which is expected
 * to update beans and call refreshItem.
 */
package app.adapter4

import com.solnero.androidrecorder.R
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import app.databinding.RecordItemBinding3
import app.timeformat.TimeFormatter
import com.welbevel.utilslib.utils.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import media.AudioFileUtil
import scan.ScanFileBean
import media.util.getFileSizeText
import ui.recyclerview.click.setThrottledItemClickListener
import ui.toast.ToastManager
import util.time.TimeFormatUtils
import com.solnero.androidrecorder.view.TextHighlighter
import java.io.File

class AudioFileAdapter : BaseQuickAdapter<ScanFileBean, AudioFileAdapter.FileViewHolder>() {

    /**
     * Receives every row click, play tap and user seek; while it is null those actions are
     * silently dropped.
     */
    var listener: OnFileActionListener? = null

    /**
     * Only setItems writes this, in the same call that submits the list, so the highlight always
     * matches the list submitted with it.
     */
    var keyword: String? = null
        private set

    fun setItems(list: List<ScanFileBean>, text: String?) {
        keyword = text
        submitList(list)
    }

    /**
     * Replaces and rebinds the row holding an item that itemIndexOfFirst matches to bean; when
     * nothing matches, index is -1 and the call does nothing.
     */
    fun refreshItem(bean: ScanFileBean) {
        val index = itemIndexOfFirst(bean)
        if (index >= 0) {
            set(index, bean)
        }
    }

    init {
        // The adapter-wide item click listener, throttled with 2000L, set before the first row is
        // created (BRVAH attaches it only to rows created while it is set). The item is looked up
        // from clickedPosition, so the row actually clicked is reported.
        setThrottledItemClickListener(2000L) {sender, v, clickedPosition ->
            val clickedItem = getItem(clickedPosition)
            if(clickedItem != null){
                LogUtils.i("clickedPosition=$clickedPosition, clickedId=${clickedItem.id}")
                listener?.onItemClick(clickedItem, clickedPosition)
            }

        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FileViewHolder {
        val binding = RecordItemBinding3.inflate(LayoutInflater.from(context), parent, false)
        return FileViewHolder(binding, context)
    }

    /**
     * The item argument is not used; bind looks the bean up again through bindingAdapterPosition.
     */
    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: ScanFileBean?) {
        holder.bind()
    }

    /**
     * 文件列表项 ViewHolder
     * @property binding 视图绑定实例
     * @property context 上下文对象
     */
    inner class FileViewHolder(private val binding: RecordItemBinding3, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定文件数据到视图
         */
        fun bind() {
            val currentPosition = bindingAdapterPosition
            // Returns when the position lies past the end of the current list, leaving the row's
            // views as they were.
            if(currentPosition >= itemCount) return
            val currentBean = getItem(currentPosition)
            currentBean?.let {
                val currentFile = File(it.path)
                // 1. 设置文件名
                val fileName = currentFile.name
                // A null or empty keyword shows the plain name; otherwise TextHighlighter colours
                // the keyword inside the name.
                if (!TextUtils.isEmpty(keyword)) {
                    val color = Color.parseColor("#72AEFF")
                    val spannableString = TextHighlighter.highlight(color, fileName, keyword)
                    binding.fileNameView.text = spannableString
                } else {
                    binding . fileNameView . text = fileName
                }
                // isSelected marks the bean whose playback is shown: its row gets the pause icon,
                // the visible middle layout with the seek bar, a white title and the bottomLayout
                // background, while other rows hide that layout.
                if (it.isSelected) {
                    // 切换播放按钮
                    binding.coverImage.setImageResource(R.drawable.ic_pause)
                    binding.middleLayout.visibility = View.VISIBLE
                    binding.fileNameView.setTextColor(ContextCompat.getColor(context, R.color.white))
                    binding.bottomLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bottomLayout))

                    // 计算进度并更新seekbar
                    val progress = it.run {
                        // Progress is a percentage: for example, currentTime 30000 and totalTime
                        // 120000 give 25. With totalTime 0 the float division yields NaN or
                        // Infinity, which toInt turns into 0 or Int.MAX_VALUE.
                        currentTime * 100f / totalTime
                    }.toInt()
                    binding.seekBar.progress = progress
                    // A new listener is set on every bind so that it captures this row's bean and
                    // position; the fromUser check keeps the programmatic progress change above
                    // from being reported.
                    binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            if(fromUser){
                                // Seeking in a file that AudioFileUtil reports as invalid shows a
                                // toast instead of forwarding the new percentage.
                                if (AudioFileUtil.isInvalid(currentFile)) {
                                    ToastManager.showNonEmptyMessage(context.getString(R.string.audio_file_invalid_seek))
                                    return
                                }
                                listener?.onSeekProgress(it, currentPosition, progress)
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                        }

                    })
                    // sizeView shows the total time and dateView the elapsed time, both through
                    // formatRoundedTime.
                    binding.sizeView.text = TimeFormatUtils.formatRoundedTime(it.totalTime)
                    binding.dateView.text = TimeFormatUtils.formatRoundedTime(it.currentTime)
                } else {
                    // 切换暂停按钮
                    binding.coverImage.setImageResource(R.drawable.ic_play_audio)

                    binding.middleLayout.visibility = View.GONE
                    binding.fileNameView.setTextColor(ContextCompat.getColor(context, R.color.black))
                    binding.bottomLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundColor))
                }
                // 4. 设置更新时间
                val date = TimeFormatter.formatShortMonthDayDash(currentFile.lastModified())
                binding.positionView.text = date
                // 5. 获取文件大小
                val size = currentFile.getFileSizeText()
                binding.timeView.text = size
                // 播放按钮点击事件
                binding.coverImage.setOnClickListener { p0->
                    // 检查文件是否有效
                    if (AudioFileUtil.isInvalid(currentFile)) {
                        // An invalid file shows a toast instead of reaching onItemPlay; the
                        // analytics click is tracked on both paths.
                        ToastManager.showTextResourceAlt(R.string.audio_file_invalid_play)
                        SensorsDataAutoTrackHelper.trackViewOnClick(p0)
                        return@setOnClickListener
                    }
                    listener?.onItemPlay(it, currentPosition)
                    SensorsDataAutoTrackHelper.trackViewOnClick(p0)
                }
            }

        }
    }

    /**
     * 文件操作监听器接口
     */
    interface OnFileActionListener {
        fun onItemClick(bean: ScanFileBean, position: Int)
        fun onSeekProgress(bean: ScanFileBean, position: Int, progress: Int)
        fun onItemPlay(bean: ScanFileBean, position: Int)
    }
}
