/*
 * Shows a list of audio files in a RecyclerView, one row per FileExtItem, with name, date, size,
 * length and an inline player that appears only for the playing item. The owner fills the list
 * through setItems or setItemsWithKeyword, registers callbacks with setListener, and flips a row's
 * playing state with setItemPlaying; each of these triggers a full rebind. Binding reads the
 * item's position, length and playing flag, tints the row, highlights the search keyword in the
 * name, and picks the right-hand button's label from the select type given at construction. Row
 * taps, play taps and user seeks go back through OnItemClickListener.
 */
package app.adapter4

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.files.refresh
import com.solnero.androidrecorder.view.TextHighlighter
import app.timeformat.TimeFormatter
import util.time.TimeFormatUtils
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import media.util.getFileSizeText
import java.io.File

/**
 * The select type is given once at construction; in this file it decides only the label and
 * visibility of each row's right-hand button.
 */
class AudioFileAdapter2(
    private val mContext: Context,
    private var mAudioFileSelectType: AudioFileSelectType
) : RecyclerView.Adapter<AudioFileAdapter2.AudioFileViewHolder>() {
    /**
     * The adapter keeps its own list: the setters clear and refill it rather than replacing the
     * reference.
     */
    private val items = ArrayList<FileExtItem>()
    /**
     * Null or empty means no search. setItems leaves it untouched, so only a new call to
     * setItemsWithKeyword changes it.
     */
    private var keyword: String? = null
    /**
     * Must be set through setListener before any row is tapped or seeked, otherwise the click and
     * seek handlers throw UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: OnItemClickListener

    /**
     * Callbacks for the three row interactions; onSeek receives the seek bar's progress value, on
     * the same scale as the percentage written during binding, not a time.
     */
    interface OnItemClickListener {
        fun onSeek(item: FileExtItem, pos: Int)
        fun onPlayClick(item: FileExtItem, position: Int)
        fun onItemClick(position: Int)
    }

    /**
     * Returns null for any position outside the list: past the end through the size check, and
     * negative through the caught index exception.
     */
    private fun getItem(position: Int): FileExtItem? {
        return if (position >= items.size) {
            null
        } else try {
            items[position]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only sets values.
     */
    class AudioFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileNameView: TextView = itemView.findViewById(R.id.tx_file_name)
        val fileTimeView: TextView = itemView.findViewById(R.id.tx_file_time)
        val fileSizeView: TextView = itemView.findViewById(R.id.tv_file_size)
        val audioLengthView: TextView = itemView.findViewById(R.id.tv_audio_length)
        val rightButton: TextView = itemView.findViewById(R.id.btn_right)
        val runIcon: ImageView = itemView.findViewById(R.id.btn_to_run)
        val playButton: ImageView = itemView.findViewById(R.id.btn_play)
        val playLayout: ConstraintLayout = itemView.findViewById(R.id.layout_play)
        val seekBar: SeekBar = itemView.findViewById(R.id.seek_bar)
        val playTimeView: TextView = itemView.findViewById(R.id.tv_play_time)
        val playDurationView: TextView = itemView.findViewById(R.id.tv_play_duration)
        val rootLayout: LinearLayout = itemView.findViewById(R.id.root)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An out-of-range position or a null item ends binding early, leaving the holder showing
     * whatever it showed before.
     */
    override fun onBindViewHolder(holder: AudioFileViewHolder, position: Int) {
        if (position >= items.size) {
            return
        }
        val item = getItem(position) ?: return
        val file = File(item.filePath)
        // refresh is called on the item before any of its fields are read below.
        refresh(item)

        // This plain name is overwritten further down by the highlighted version.
        holder.fileNameView.text = file.name
        holder.fileTimeView.text = TimeFormatter.formatShortMonthDayDash(file.lastModified())
        holder.fileSizeView.text = (file.getFileSizeText())
        holder.audioLengthView.text = TimeFormatUtils.formatRoundedTime(item.audioLength)
        // Share of the track already played, in percent: curPos 30000 of audioLength 120000 gives
        // 25.0 and a bar at 25. Float division means a zero length yields NaN or infinity instead
        // of throwing; NaN converts to 0.
        val progress = item.curPos * 100.0f / item.audioLength
        holder.seekBar.progress = progress.toInt()
        holder.playTimeView.text = TimeFormatUtils.formatRoundedTime(item.curPos)
        holder.playDurationView.text = TimeFormatUtils.formatRoundedTime(item.audioLength)
        // Both branches set every icon, colour, background and visibility, so a recycled holder
        // never keeps the look of the row it showed before.
        if (item.isPlaying) {
            holder.playButton.setImageResource(R.drawable.icon_play_audio)
            holder.fileNameView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_007AFF))
            holder.fileSizeView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_007AFF))
            holder.fileTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_007AFF))
            holder.audioLengthView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_007AFF))
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_F3F9FF))
            holder.playLayout.visibility = View.VISIBLE
        } else {
            holder.playButton.setImageResource(R.drawable.icon_stop_audio)
            holder.fileNameView.setTextColor(ContextCompat.getColor(mContext, R.color.textMain))
            holder.fileTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.textAssist))
            holder.fileSizeView.setTextColor(ContextCompat.getColor(mContext, R.color.textAssist))
            holder.audioLengthView.setTextColor(ContextCompat.getColor(mContext, R.color.textAssist))
            holder.rootLayout.setBackgroundColor(Color.WHITE)
            holder.playLayout.visibility = View.GONE

        }

        // Both branches pass the name through the highlighter; only the colour differs, dark grey
        // with no keyword and light blue with one.
        if (keyword.isNullOrEmpty()) {
            holder.fileNameView.text = TextHighlighter.highlight(
                Color.parseColor("#333333"),
                file.name,
                keyword
            )
        } else {
            holder.fileNameView.text = TextHighlighter.highlight(
                Color.parseColor("#72AEFF"),
                file.name,
                keyword
            )
        }
        // position and item are captured at bind time; every list change in this adapter calls
        // notifyDataSetChanged, which rebinds all rows with fresh values.
        holder.itemView.setOnClickListener {
            mOnItemClickListener.onItemClick(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.playButton.setOnClickListener {
            mOnItemClickListener.onPlayClick(item, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Setting progress during binding also fires this callback, with fromUser false,
                // so only drags by the user report a seek.
                if (fromUser) {
                    mOnItemClickListener.onSeek(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Only the end of a drag is tracked, not each progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
        // When this check is true the run icon replaces the right-hand button for every select
        // type.
        if (ChannelChecks.isFeatureDisabled()) {
            holder.runIcon.visibility = View.VISIBLE
            holder.rightButton.visibility = View.GONE
        } else {
            holder.runIcon.visibility = View.GONE
            holder.rightButton.visibility = View.VISIBLE
            // Each type sets its own label, and several processing types share the generic handle
            // label; any type not listed leaves the button visible with whatever text it already
            // had.
            when (mAudioFileSelectType) {
                AudioFileSelectType.AUDIO_EDIT -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.edit)
                }

                AudioFileSelectType.AUDIO_MULT_SPEAKERS -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.txt_info_convert_text)
                }

                AudioFileSelectType.AUDIO_PLAYBACK -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.export)
                }

                AudioFileSelectType.AUDIO_SPLIT -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.cut)
                }

                AudioFileSelectType.DUBBING -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.select)
                }

                AudioFileSelectType.AUDIO_COMPRESSION, AudioFileSelectType.AUDIO_STEREO_SURROUND, AudioFileSelectType.AUDIO_FADEINOUT, AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION, AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.handle)
                }

                AudioFileSelectType.AUDIO_CONVERSION -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.switch2)
                }

                AudioFileSelectType.AUDIO_EXTRACT_APM -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.extract_ambient_sound)
                }

                AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.extract_vocals)
                }

                AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.voice_changing)
                }

                AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.stereo_separation)
                }

                AudioFileSelectType.AUDIO_BACKGROUND -> {
                    // Hide the button and shrink it to 1x1 so it takes no space
                    holder.rightButton.visibility = View.INVISIBLE
                    val layoutParams = holder.rightButton.layoutParams
                    layoutParams.height = 1
                    layoutParams.width = 1
                    holder.rightButton.layoutParams = layoutParams
                }

                AudioFileSelectType.AI_AUDIO_SUMMARY -> {
                    holder.rightButton.visibility = View.VISIBLE
                    holder.rightButton.text = mContext.getString(R.string.txt_info_convert_text)
                }

                else -> {}
            }
        }
    }

    /**
     * The view is inflated without attaching it, because RecyclerView adds the row to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioFileViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_list_audio_file, parent, false)
        return AudioFileViewHolder(view)
    }

    fun setListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Changes only the item at pos; other items keep their playing flag, so the caller must clear
     * the previous one. An out-of-range pos does nothing.
     */
    fun setItemPlaying(pos: Int, isPlaying: Boolean) {
        val item = getItem(pos) ?: return
        item.isPlaying = isPlaying
        notifyDataSetChanged()
    }

    /**
     * Copies the elements into the adapter's list, so later changes to the caller's list are not
     * seen; null and empty both leave an empty list.
     */
    fun setItems(list: List<FileExtItem>?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Same as setItems but also replaces the keyword used to colour file names; null or empty
     * switches the highlight back to dark grey.
     */
    fun setItemsWithKeyword(list: List<FileExtItem>?, keyword: String?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
        this.keyword = keyword
    }
}
