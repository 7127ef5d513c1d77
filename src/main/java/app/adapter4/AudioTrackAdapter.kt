/*
 * Binds one row per recorded track, showing its date, length, volume slider, waveform and a
 * draggable left/right selection over the audio. Each bind attaches a TrackProgressListener and a
 * VolumeSeekListener. These write range and volume changes straight back into the bound
 * FileExtItem, update the row's labels, and forward events to the TrackActionListener given to
 * setOnItemClickListener. updateItems reconciles the rows with per-row insert and remove notices,
 * while removeItem refreshes every row.
 */
package app.adapter4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecorderBinding
import app.util.ClickThrottle
import widget.AudioProgressListener
import com.solnero.androidrecorder.data.items.FileExtItem
import app.timeformat.TimeFormatter
import java.io.File
import androidx.core.view.isVisible
import util.time.TimeFormatUtils

class AudioTrackAdapter() :
    RecyclerView.Adapter<AudioTrackAdapter.TrackViewHolder>() {


    /**
     * Returns the backing list itself as a read-only view, so callers see later adds and removes.
     */
    val data: List<FileExtItem>
        get() = mList

    private val mList = ArrayList<FileExtItem>()

    class TrackViewHolder(binding: RecorderBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: RecorderBinding = binding
    }

    /**
     * Has no default value. Clicks, range drags and volume changes all read it, so using them
     * before setOnItemClickListener throws UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: TrackActionListener


    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {

        if (position >= mList.size) {
            return
        }
        val item = getItemAt(position) ?: return
        val file = File(item.filePath)
        holder.binding.timeStart.apply {
            text = TimeFormatter.formatShortMonthDayDash(file.lastModified())
        }
        holder.binding.timeMiddle.apply {
            text = TimeFormatUtils.formatRoundedTime(0L)
        }
        holder.binding.timeCurrent.apply {
            text = TimeFormatUtils.formatRoundedTime(item.audioLength)
        }

        holder.binding.seekBar.apply {
            // The old listener is dropped first. Otherwise setting progress on a recycled row
            // would write this volume into the previously bound item and report it as a volume
            // change. The new listener is attached near the end of the bind.
            setOnSeekBarChangeListener(null)
            progress = item.volume
        }

        holder.binding.timeTotal.apply {
            text = "${item.volume}%"
        }
        // With wave samples, the waveform is drawn and the animation and overlay are hidden. When
        // the samples are null or empty, those two views are shown instead.
        if (!item.waveList.isNullOrEmpty()) {
            holder.binding.animationView.visibility = View.GONE
            holder.binding.overlayView.visibility = View.GONE
            holder.binding.waveView.setSamples(item.waveList, item.maxV)
        } else {
            holder.binding.animationView.visibility = View.VISIBLE
            holder.binding.overlayView.visibility = View.VISIBLE
        }

        // 添加进度监听
        holder.binding.scopeView.setListener(TrackProgressListener(item, holder, this))

        // 设置最小选择长度
        holder.binding.scopeView.setMinProgressDiff(100f / item.audioLength)

        // 设置左进度
        if (holder.binding.scopeView.progressLeftUnSelect != item.leftProgress.toFloat()) {
            // The left value is pushed to the view only when it differs. When it already matches,
            // the label is written directly from leftProgress times audioLength, e.g. 0.25 and
            // 8000 give 2000.
            holder.binding.scopeView.setProgressLeftUnSelect(item.leftProgress)
        } else {
            holder.binding.timeMiddle.text =
                    TimeFormatUtils.formatRoundedTime((item.leftProgress * item.audioLength).toLong())
        }

        // 设置右进度
        if (holder.binding.scopeView.progressRightUnSelect != item.rightProgress.toFloat()) {
            // The same rule applies to the right edge and the timeCurrent label.
            holder.binding.scopeView.setProgressRightUnSelect(item.rightProgress)
        } else {
            holder.binding.timeCurrent.text =
                    TimeFormatUtils.formatRoundedTime((item.rightProgress * item.audioLength).toLong())
        }

        // 播放
        holder.binding.buttonRight.setOnClickListener {
            // The tap is dropped when ClickThrottle.isAllowed() returns true or when the range has
            // no width, e.g. left 0.4 and right 0.4. Only otherwise is the item handed to
            // onItemSelect.
            if (ClickThrottle.isAllowed() || item.rightProgress - item.leftProgress <= 0) {
                return@setOnClickListener
            }
            mOnItemClickListener.onItemSelect(item)
        }
        holder.binding.buttonRight.setSelected(item.isMixingPlaying)


        // 选中区域内播放
        holder.binding.scopeView.setPlayProgress(item.playProgress)

        // 删除
        holder.binding.buttonLeft.setOnClickListener { mOnItemClickListener.onItemDelete(item) }

        // 音量
        holder.binding.seekBar.setOnSeekBarChangeListener(VolumeSeekListener(item, holder, this))

        // 最后一项不显示分隔线
        if (itemCount <= 1 ) {
            // The divider is hidden when there are fewer than two rows and on the last row. For
            // example, with three rows it shows only on positions 0 and 1.
            holder.binding.indicatorView.isVisible = false
        } else {
            holder.binding.indicatorView.isVisible = true
            if (position == itemCount - 1) {
                holder.binding.indicatorView.isVisible = false
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TrackViewHolder {
        return TrackViewHolder(
            RecorderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }


    /**
     * Returns null for a position past the end. The catch also turns any other lookup failure,
     * such as a negative index, into null.
     */
    private fun getItemAt(position: Int): FileExtItem? {
        if (position >= mList.size) {
            return null
        }
        return try {
            mList[position]
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Compares by equals. First, each missing item is appended at the end and announced at its
     * index. Then each item absent from list is removed, after reading its index. E.g. [A, B] with
     * list [B, C] becomes [A, B, C], then [B, C]. A duplicate in list is added only once.
     */
    fun updateItems(list: ArrayList<FileExtItem>) {
        list.forEach { child ->
            if (!mList.contains(child)) {
                mList.add(child)
                notifyItemInserted(mList.indexOf(child))
            }
        }
        val itr = mList.iterator()
        while(itr.hasNext()) {
            val child = itr.next()
            if (!list.contains(child)) {
                val position = mList.indexOf(child)
                itr.remove()
                notifyItemRemoved(position)
            }
        }
    }


    /**
     * Clears the playing flag before removal, then refreshes every row so the dividers are
     * recomputed for the new last row.
     */
    fun removeItem(item: FileExtItem) {
        item.isMixingPlaying = false
        val index = mList.indexOf(item)
        mList.remove(item)
        notifyDataSetChanged()
    }


    fun setOnItemClickListener(onItemClickListener: TrackActionListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Writes edge moves into the item and its labels, and forwards finished drags to the host.
     */
    class TrackProgressListener(
            private val item: FileExtItem,
            private val holder: TrackViewHolder,
            private val adapter: AudioTrackAdapter,
    ) : AudioProgressListener {

        override fun onLeftProgressChanged(leftProgress: Float) {
            item.leftProgress = leftProgress
            item.playProgress = leftProgress
            holder.binding.scopeView.setPlayProgress(item.playProgress)
            holder.binding.timeMiddle.text =
                    TimeFormatUtils.formatRoundedTime((leftProgress * item.audioLength).toLong())
        }

        override fun onRightProgressChanged(rightProgress: Float) {
            item.rightProgress = rightProgress
            // The play head is pulled back only when it lies past the new right edge. For example,
            // play 0.9 with right moved to 0.7 becomes 0.7.
            if (item.playProgress > rightProgress) {
                item.playProgress = rightProgress
                holder.binding.scopeView.setPlayProgress(item.playProgress)
            }
            holder.binding.timeCurrent.text =
                    TimeFormatUtils.formatRoundedTime((rightProgress * item.audioLength).toLong())
        }

        override fun onDragStateChanged(leftChanged: Boolean, rightChanged: Boolean) {
            adapter.mOnItemClickListener.onRangeChanged(item, leftChanged, rightChanged)
        }
    }

    /**
     * Applies slider changes to item.volume and the percent label. fromUser is not checked, so
     * programmatic progress changes also reach onVolumeChanged.
     */
    class VolumeSeekListener(
            private val item: FileExtItem,
            private val holder: TrackViewHolder,
            private val adapter: AudioTrackAdapter,
    ) :
            SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            item.volume = progress
            holder.binding.timeTotal.text = "${progress}%"
            adapter.mOnItemClickListener.onVolumeChanged(item)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }
    }


    interface TrackActionListener{
        fun onItemDelete(item: FileExtItem)
        fun onVolumeChanged(item: FileExtItem)
        fun onRangeChanged(item: FileExtItem, leftChanged: Boolean, rightChanged: Boolean)

        fun onItemSelect(item: FileExtItem)
    }

}
