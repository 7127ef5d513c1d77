/*
 * Shows one row per audio track with trim handles, a waveform, a channel-specific play button and
 * a volume seek bar. User edits are written straight into the FileExtItem objects and reported
 * through OnTrackActionListener. Trim positions and play position are fractions of audioLength
 * stored on the item (leftProgress, rightProgress, playProgress), so each time label is fraction ×
 * audioLength. updateList merges a new list into dataList with per-item insert and remove
 * notifications instead of replacing it. Call setOnItemClickListener before any interaction, since
 * mOnItemClickListener is lateinit and every callback uses it.
 */
package app.adapter4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AudioPlayerBinding
import app.util.ClickThrottle
import app.util.TextResources
import widget.AudioProgressListener
import com.solnero.androidrecorder.data.items.FileExtItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File
import app.util4.ViewUtil
import app.timeformat.TimeFormatter
import androidx.core.view.isVisible
import util.time.TimeFormatUtils

class AudioTrackAdapter2 : RecyclerView.Adapter<AudioTrackAdapter2.AudioTrackViewHolder>() {

    /**
     * Each callback receives the item after the adapter has already changed its fields.
     */
    interface OnTrackActionListener {
        fun onItemPlayClicked(item: FileExtItem)
        fun onTrimChanged(item: FileExtItem, isLeft: Boolean, isRight: Boolean)
        fun onVolumeChanged(item: FileExtItem)
    }

    class AudioTrackViewHolder(val binding: AudioPlayerBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Membership tests in updateList use equals on FileExtItem.
     */
    private val dataList = mutableListOf<FileExtItem>()

    lateinit var mOnItemClickListener: OnTrackActionListener

    fun setOnItemClickListener(onItemClickListener: OnTrackActionListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioTrackViewHolder {
        val binding =
            AudioPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioTrackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AudioTrackViewHolder, position: Int) {
        if (position >= dataList.size) {
            return
        }
        val item = getItemAt(position) ?: return
        val file = File(item.filePath)



        // currentTimeText shows the file's last-modified date, while subtitleText is reset to 0
        // here and overwritten by the trim code below.
        holder.binding.currentTimeText.text = TimeFormatter.formatShortMonthDayDash(file.lastModified())
        holder.binding.subtitleText.text = TimeFormatUtils.formatRoundedTime(0)
        holder.binding.durationText.text = TimeFormatUtils.formatRoundedTime(item.audioLength)

        // The old listener is removed before progress is set, so a recycled holder does not write
        // this item's volume into the item it showed before.
        holder.binding.progressSeekBar.setOnSeekBarChangeListener(null)
        holder.binding.progressSeekBar.progress = item.volume
        holder.binding.statusText.text = "${item.volume}%"

        // The waveform is drawn only when samples exist; otherwise the placeholder animation and
        // divider are shown.
        if (!item.waveList.isNullOrEmpty()) {
            holder.binding.animationView.visibility = View.GONE
            holder.binding.dividerView.visibility = View.GONE
            holder.binding.waveView.setSamples(item.waveList, item.maxV)
        } else {
            holder.binding.animationView.visibility = View.VISIBLE
            holder.binding.dividerView.visibility = View.VISIBLE
        }



        if (item.isLeftChannel) {
            holder.binding.playButton.setImageResource(2131231538)
            holder.binding.titleText.text = TextResources.getStringById(2131886324)
        } else {
            holder.binding.playButton.setImageResource(2131231539)
            holder.binding.titleText.text = TextResources.getStringById(2131886342)
        }


        // A new listener is made on each bind so that it captures this row's item.
        holder.binding.scopeView.setListener(object : AudioProgressListener {
            override fun onLeftProgressChanged(value: Float) {
                // Moving the left handle also moves the playhead onto it. Example: audioLength
                // 60000 and value 0.25 make subtitleText show formatRoundedTime(15000).
                item.leftProgress = value
                item.playProgress = value
                holder.binding.scopeView.setPlayProgress(item.playProgress)
                holder.binding.subtitleText.text =
                    TimeFormatUtils.formatRoundedTime((value * item.audioLength).toLong())
            }

            override fun onRightProgressChanged(value: Float) {
                item.rightProgress = value
                // The playhead is pulled back only when it lies past the new right handle: play
                // 0.8 with right 0.6 becomes 0.6, while play 0.3 is left alone.
                if (item.playProgress > value) {
                    item.playProgress = value
                    holder.binding.scopeView.setPlayProgress(item.playProgress)
                }
                holder.binding.durationText.text =
                    TimeFormatUtils.formatRoundedTime((value * item.audioLength).toLong())
            }

            override fun onDragStateChanged(isLeft: Boolean, isRight: Boolean) {
                mOnItemClickListener.onTrimChanged(item, isLeft, isRight)
            }

        })

        // Keeps the handles at least 100 audioLength units apart, given as a fraction: audioLength
        // 10000 gives 0.01.
        holder.binding.scopeView.setMinProgressDiff(100f / item.audioLength)

        // When the view already holds the stored fraction, the label is written directly here;
        // when it differs, only the view is updated.
        if (holder.binding.scopeView.progressLeftUnSelect != item.leftProgress) {
            holder.binding.scopeView.progressLeftUnSelect = item.leftProgress
        } else {
            holder.binding.subtitleText.text =
                TimeFormatUtils.formatRoundedTime((item.leftProgress * item.audioLength).toLong())
        }


        if (holder.binding.scopeView.progressRightUnSelect != item.rightProgress) {
            holder.binding.scopeView.progressRightUnSelect = item.rightProgress
        } else {
            holder.binding.durationText.text =
                TimeFormatUtils.formatRoundedTime((item.rightProgress * item.audioLength).toLong())
        }


        holder.binding.playButton.setOnClickListener {
            // The tap is dropped when ClickThrottle.isAllowed() returns true or the trim range is
            // empty or reversed (right ≤ left); the click is still tracked.
            if (ClickThrottle.isAllowed() || (item.rightProgress - item.leftProgress) <= 0f) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            mOnItemClickListener.onItemPlayClicked(item)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The selected state of the button follows isMixingPlaying.
        holder.binding.playButton.isSelected = item.isMixingPlaying

        holder.binding.scopeView.setPlayProgress(item.playProgress)

        holder.binding.progressSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, but this listener is attached after the progress is set, so
            // binding itself does not fire it.
            override fun onProgressChanged(seekBar: SeekBar, volume: Int, fromUser: Boolean) {
                item.volume = volume
                holder.binding.statusText.text = "${volume}%"
                mOnItemClickListener.onVolumeChanged(item)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })

        //分割线控制
        if (itemCount <= 1) {//只剩一条数据不显示
            holder.binding.line.isVisible = false
        } else {
            holder.binding.line.isVisible = true
            if (position == itemCount - 1) {//最后一条不显示
                holder.binding.line.isVisible = false
            }
        }
    }

    /**
     * Returns null for an index past the end, and the catch also turns a negative index into null.
     */
    private fun getItemAt(position: Int): FileExtItem? {
        if (position >= dataList.size) {
            return null
        }
        try {
            return dataList[position]
        } catch (e: Exception) {
            return null
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Returns the live list, not a copy.
     */
    fun getData(): MutableList<FileExtItem> = dataList

    /**
     * Runs in two passes: first it appends new items in list order, then it removes items missing
     * from the new list, without reordering the ones kept. Example: dataList [A,B] with list [B,C]
     * appends C at 2, giving [A,B,C], then removes A at 0, giving [B,C].
     */
    fun updateList(list: ArrayList<FileExtItem>) {
        // 遍历新列表的每一项
        for (item in list) {
            //判断如果该条数据不在原来列表中，则添加到原来的列表中
            if (!dataList.contains(item)) {
                dataList.add(item)
                notifyItemInserted(dataList.indexOf(item))
            }
        }
        // 遍历原来列表的每一项
        val iterator = dataList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            //判断如果该条数据不在新列表中，则从原列表中移除
            if (!list.contains(item)) {
                // 删除当前项
                val index = dataList.indexOf(item)
                iterator.remove()
                notifyItemRemoved(index)
            }
        }
    }

}
