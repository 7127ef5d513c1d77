/*
 * Lists audio files for a selection screen. The AudioFileSelectType passed in changes only the
 * label on each row's action text. Each bind fills in the name, date and size from the file on
 * disk and the length from the item. It also fills a playback row with a seek bar and switches
 * colours and the play icon on the item's isPlaying flag. Row taps, play-button taps and user
 * seeks all go to one OnAudioFileActionListener, which setOnItemClickListener must set before any
 * row is touched. setFiles and setFilesWithKeyword replace the list, the second also storing the
 * keyword used to highlight names. setPlaying flips one item's flag and redraws all rows.
 */
package app.adapter4

import com.solnero.androidrecorder.R
import android.graphics.Color
import android.text.TextUtils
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
import com.solnero.androidrecorder.view.TextHighlighter
import app.timeformat.TimeFormatter
import com.blankj.utilcode.util.CollectionUtils
import app.util.Logger
import channel.ChannelChecks
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import media.util.getFileSizeText
import java.io.File
import util.time.TimeFormatUtils

class ExternalAudioAdapter(private var mAudioFileSelectType: AudioFileSelectType) :
    RecyclerView.Adapter<ExternalAudioAdapter.AudioFileViewHolder>() {

    /**
     * Holds the same item objects the caller passed in, so flag changes made by setPlaying are
     * visible through the caller's references.
     */
    private val files = ArrayList<FileExtItem>()
    /**
     * lateinit: any row tap, play tap or user seek before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOnItemClickListener: OnAudioFileActionListener
    private val logTag = "ExternalAudioAdapter"
    /**
     * Search text from setFilesWithKeyword; setFiles leaves it as it was.
     */
    private var keyword: String? = null

    /**
     * onItemClick gets only the position, onItemRightClick gets the item and position from the
     * play button, and onSeek gets the item with the raw seek bar value.
     */
    interface OnAudioFileActionListener {
        fun onItemClick(position: Int)
        fun onItemRightClick(item: FileExtItem, position: Int)
        fun onSeek(item: FileExtItem, progress: Int)
    }

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: AudioFileViewHolder, position: Int) {
        if (position >= files.size) return

        // getSafeItem returns null for an index it cannot read, and the recycled row then keeps
        // its old contents.
        val item = getSafeItem(position) ?: return
        val file = File(item.filePath)

        holder.nameText.text = file.name
        holder.timeText.text = TimeFormatter.formatMinuteDateTime(file.lastModified())
        holder.timeText.text = TimeFormatter.formatShortMonthDayDash(file.lastModified())
        holder.sizeText.text = file.getFileSizeText()
        holder.durationText.text = TimeFormatUtils.formatRoundedTime(item.audioLength)
        // Playback progress as a percentage of the length: curPos 30 with audioLength 120 gives
        // 25. An audioLength of 0 makes the float division NaN or infinity, which toInt turns into
        // 0 or Int.MAX_VALUE.
        val progress: Float = item.curPos * 100f / item.audioLength
        holder.seekBar.progress = progress.toInt();
        holder.playTimeText.text = TimeFormatUtils.formatRoundedTime(item.curPos)
        holder.playDurationText.text = TimeFormatUtils.formatRoundedTime(item.audioLength);

        // The lambda holds the position from this bind; the setters call notifyDataSetChanged,
        // which rebinds rows, so the held position follows list replacements.
        holder.itemView.setOnClickListener {
            mOnItemClickListener.onItemClick(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(holder.itemView)
        }

        holder.playImage.setOnClickListener {
            mOnItemClickListener.onItemRightClick(item, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // A recycled holder can still carry an earlier bind's listener when its progress is set
        // above. The fromUser check keeps programmatic changes like that from being reported as
        // seeks, and this new listener replaces the old one.
        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(v: SeekBar, progress: Int, b: Boolean) {
                if (b) {//人为手动调整
                    mOnItemClickListener.onSeek(item, progress);
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Only the end of a drag goes to analytics; the seek itself was already reported from
            // onProgressChanged.
            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        // A non-empty keyword picks the blue highlight colour and anything else picks the dark
        // grey one; the text colours set further down are applied after this highlight.
        if (!TextUtils.isEmpty(keyword)) {
            holder.nameText.text = TextHighlighter.highlight(
                Color.parseColor("#72AEFF"),
                file.name,
                keyword
            )
        } else {
            holder.nameText.text = TextHighlighter.highlight(
                Color.parseColor("#333333"),
                file.name,
                keyword
            )
        }

        val context = holder.itemView.context
        // Only a playing row shows the play layout with the seek bar and times; other rows hide
        // it, so the progress written above is seen only while isPlaying is true.
        if (item.isPlaying) {
            holder.playImage.setImageResource(R.drawable.ic_external_audio_pause)
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.recordtxt4))
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.recordtxt4))
            holder.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue_F6FAFF
                )
            )
            holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.recordtxt4))
            holder.durationText.setTextColor(ContextCompat.getColor(context, R.color.recordtxt4))
            holder.playLayout.visibility = View.VISIBLE;
        } else {
            holder.playImage.setImageResource(R.drawable.ic_external_audio_play)
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.recordfont3))
            holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.recordfont3))
            holder.durationText.setTextColor(ContextCompat.getColor(context, R.color.recordfont3))
            holder.rootLayout.setBackgroundColor(Color.WHITE)
            holder.playLayout.visibility = View.GONE
        }

        // When the channel check reports the feature as disabled, every row shows the run image
        // instead of the action text, and the select type is not consulted.
        if (ChannelChecks.isFeatureDisabled()) {
            holder.runImage.visibility = View.VISIBLE
            holder.rightText.visibility = View.GONE
        } else {
            holder.runImage.visibility = View.GONE
            holder.rightText.visibility = View.VISIBLE

            // The select type picks the action label, and the five effect types share one generic
            // label. A type not listed here keeps whatever text the recycled row had.
            when (mAudioFileSelectType) {
                AudioFileSelectType.AUDIO_CONVERSION -> {
                    holder.rightText.text = context.getString(R.string.str_audioconversion_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.DUBBING -> {
                    holder.rightText.text = context.getString(R.string.str_dubbing_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_SPLIT -> {
                    holder.rightText.text = context.getString(R.string.str_audiosplit_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_EDIT -> {
                    holder.rightText.text = context.getString(R.string.str_audioedit_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_EXTRACT_APM -> {
                    holder.rightText.text = context.getString(R.string.str_callavio_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
                    holder.rightText.text = context.getString(R.string.str_vocalextract_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
                    holder.rightText.text = context.getString(R.string.str_audiocharge_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_PLAYBACK -> {
                    holder.rightText.text = context.getString(R.string.str_audioplayback_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
                    holder.rightText.text = context.getString(R.string.str_sound_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_MULT_SPEAKERS -> {
                    holder.rightText.text = context.getString(R.string.str_two_speakers_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_STEREO_SURROUND,
                AudioFileSelectType.AUDIO_COMPRESSION,
                AudioFileSelectType.AUDIO_FADEINOUT,
                AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT,
                AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> {
                    holder.rightText.text = context.getString(R.string.str_audoselect)
                    holder.rightText.visibility = View.VISIBLE
                }

                // For background selection the action text is made invisible and shrunk to 1 by 1
                // pixel, so it takes almost no space. mAudioFileSelectType is never reassigned in
                // this class, so every row of one adapter takes the same branch.
                AudioFileSelectType.AUDIO_BACKGROUND -> {
                    holder.rightText.visibility = View.INVISIBLE
                    val layoutParams = holder.rightText.layoutParams
                    layoutParams.height = 1
                    layoutParams.width = 1
                    holder.rightText.layoutParams = layoutParams
                }

                AudioFileSelectType.AI_AUDIO_SUMMARY -> {
                    holder.rightText.text = context.getString(R.string.str_two_speakers_select)
                    holder.rightText.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioFileViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_external_audio, parent, false)
        return AudioFileViewHolder(view)
    }

    /**
     * Sets the flag on the first item whose filePath equals filePath. position is only logged, and
     * an unknown path changes nothing. Other items keep their flags, so clearing a previously
     * playing item needs its own call.
     */
    fun setPlaying(filePath: String?, position: Int, isPlaying: Boolean) {
        Logger.error(logTag, "setPlaying $filePath positiong:$position$isPlaying")
        val item = findItemByPath(filePath) ?: return
        item.isPlaying = isPlaying
        notifyDataSetChanged()
        Logger.error(logTag, "setPlaying notifyDataSetChanged")
    }

    /**
     * CollectionUtils.isEmpty is used as the emptiness test, and an empty argument leaves the list
     * empty.
     */
    fun setFiles(files: ArrayList<FileExtItem>) {
        this.files.clear()
        if (!CollectionUtils.isEmpty(files)) {
            this.files.addAll(files)
        }
        notifyDataSetChanged()
    }

    /**
     * Same replacement as setFiles, plus storing the keyword; a null or empty keyword selects the
     * plain name colour on the next bind.
     */
    fun setFilesWithKeyword(files: ArrayList<FileExtItem>, keyword: String?) {
        this.files.clear()
        if (!CollectionUtils.isEmpty(files)) {
            this.files.addAll(files)
        }
        this.keyword = keyword
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnAudioFileActionListener) {
        mOnItemClickListener = onItemClickListener
    }

    class AudioFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tx_file_name)
        val timeText: TextView = itemView.findViewById(R.id.tx_file_time)
        val sizeText: TextView = itemView.findViewById(R.id.tv_file_size)
        val durationText: TextView = itemView.findViewById(R.id.tv_audio_length)
        val rightText: TextView = itemView.findViewById(R.id.btn_right)
        val runImage: ImageView = itemView.findViewById(R.id.btn_to_run)
        val playImage: ImageView = itemView.findViewById(R.id.btn_play)
        val playLayout: ConstraintLayout = itemView.findViewById(R.id.layout_play)
        val seekBar: SeekBar = itemView.findViewById(R.id.seek_bar)
        val playTimeText: TextView = itemView.findViewById(R.id.tv_play_time)
        val playDurationText: TextView = itemView.findViewById(R.id.tv_play_duration)
        val rootLayout: LinearLayout = itemView.findViewById(R.id.root)
    }

    /**
     * Returns null for an index past the end; a negative index throws inside the try, which is
     * logged and turned into null.
     */
    private fun getSafeItem(position: Int): FileExtItem? {
        if (position >= files.size) {
            return null
        }
        try {
            return files[position]
        } catch (e: Exception) {
            Logger.error("", "getSafeItem " + e.message)
        }
        return null
    }

    /**
     * Linear scan that returns the first match, so with duplicate paths only the earliest item is
     * ever found.
     */
    private fun findItemByPath(filePath: String?): FileExtItem? {
        for (item in files) {
            if (item.filePath == filePath) {
                return item
            }
        }
        return null
    }
}
