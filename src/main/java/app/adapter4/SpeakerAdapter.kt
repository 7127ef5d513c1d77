/*
 * Shows a list of speakers in a RecyclerView, each row with a highlighted name, an avatar, a
 * joined tag line, an optional emotion grid and an audition control. Data comes in through
 * setSpeakers or setSpeakersWithKeyword, which replace the list and redraw every row; the keyword
 * stored by the second then tints matches in names and tags. Row taps and audition taps go out
 * through SpeakerActionListener. The adapter also listens to its nested SpeakerEmotionAdapter and
 * forwards emotion play requests with the speaker's current list index. Row styling reads play
 * state from each SpeakerNewBean and the chosen speaker id from CalnoTroConfig.
 */
package app.adapter4

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.solnero.androidrecorder.data.AnchorRepo
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.mobile.auth.R
import app.prefs3.AppSettings
import app.prefs3.CalnoTroConfig

class SpeakerAdapter(
    private val context: Context,
    private val callback: SpeakerActionListener
) : RecyclerView.Adapter<SpeakerAdapter.SpeakerViewHolder>(),
    SpeakerEmotionAdapter.OnEmotionSelectListener {
    /**
     * Backing list owned by the adapter; the set methods copy callers' items into it, so later
     * changes to the caller's list do not reach the rows without another set call.
     */
    private val speakers: MutableList<SpeakerNewBean> = ArrayList<SpeakerNewBean>()
    /**
     * Row index treated as selected in bind, alongside the configured speaker id; -1 matches no
     * row.
     */
    private var selectedPosition = -1 // 表情选择的那一项position
    /**
     * Listener handed to each new SpeakerEmotionAdapter; it starts as this adapter, so emotion
     * taps arrive in onEmotionSetAdapterPlayerBtn.
     */
    private var emotionCallback: SpeakerEmotionAdapter.OnEmotionSelectListener = this
    /**
     * Search term used by setHighlightedText; null or empty turns highlighting off.
     */
    private var keyword: String? = null
    private var emotionAdapter: SpeakerEmotionAdapter? = null
    private var voiceName: String? = null

    /**
     * Colours the first occurrence of keyword in text with the accent colour, and otherwise sets
     * the plain text. For example, text "Anna-news" with keyword "news" gives indexOf 5, so the
     * span covers 5 to 9; any later match stays plain. Matching is case-sensitive, as contains and
     * indexOf are.
     */
    private fun setHighlightedText(text: String, targetView: TextView) {
        if (!TextUtils.isEmpty(keyword) && text.contains(keyword!!)) { // 检查文本是否包含子字符串
            val highlightSpan =
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)) // 设置颜色
            val spannable: SpannableStringBuilder = SpannableStringBuilder(text)
            spannable.setSpan(
                highlightSpan,
                text.indexOf(keyword!!),
                text.indexOf(keyword!!) + keyword!!.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            targetView.setText(spannable)
        } else {
            targetView.setText(text)
        }
    }

    /**
     * Receiver for row-level actions; every position passed is an adapter index into speakers.
     */
    interface SpeakerActionListener {
        fun onSpeakerClick(speaker: SpeakerNewBean, position: Int)
        fun onPlayEmotion(speaker: SpeakerNewBean, speakerPosition: Int, emotionPosition: Int)
    }

    /**
     * Called from the emotion grid. It remembers the speaker's name, and only when isAnim is false
     * does it find the speaker by id in the current list and forward a play request; if no entry
     * has that id, speakerPosition is -1.
     */
    override fun onEmotionSetAdapterPlayerBtn(speaker: SpeakerNewBean, emotionPosition: Int, isAnim: Boolean) {
        voiceName = speaker.voicename
        if (!isAnim) {
            val speakerPosition =
                speakers.indexOfFirst { it.id == speaker.id }
            callback.onPlayEmotion(
                speaker,
                speakerPosition,
                emotionPosition
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SpeakerViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Guards against a bind for a position beyond the list, which would otherwise throw from
        // speakers[position].
        if (position >= speakers.size) {
            return
        }
        
        val speaker = speakers[position]
        // Play state and selection styling are applied first, then text, image and listeners
        // below.
        holder.bind(selectedPosition==position,speaker)

        // The display name is voicename plus "-" and the type, so "Anna" and "news" give
        // "Anna-news"; with an empty type only "Anna" is shown.
        val nickNameBuilder = speaker.voicename + ("-" + speaker.appvoicetype)
        setHighlightedText(
            (if (speaker.appvoicetype.isEmpty()) speaker.voicename else nickNameBuilder),
            holder.speakerNameView
        )
        Glide.with(context)
            .load(speaker.portrait)
            .placeholder(R.drawable.default_audio_icon)
            .fallback(R.drawable.default_zizhao)
            .error(R.drawable.default_zizhao)
            .into(holder.avatarImage)

        // Joins tags with " | " between them and none after the last, so ["calm","warm"] becomes
        // "calm | warm"; an empty list gives an empty line.
        val stringBuffer = StringBuffer()
        for (i in speaker.appvoicetag.indices) {
            stringBuffer.append(speaker.appvoicetag[i])
            if (i != speaker.appvoicetag.size - 1) {
                stringBuffer.append(" | ")
            }
        }
        val instruction = stringBuffer.toString()
        setHighlightedText(instruction, holder.instructionView)

        // The listener captures this bind's speaker and position, so it is replaced each time a
        // recycled holder is rebound.
        holder.rightLayout.setOnClickListener {
            callback.onSpeakerClick(speaker, position)
        }
        // 表情
        if (speaker.isEmotional()) {
            // Rows with emotions show the grid. When emotionAdapter is null, a 7-column grid and a
            // new SpeakerEmotionAdapter for this speaker are attached; otherwise the existing
            // adapter is pointed at this speaker through updateSpeaker.
            holder.emotionListView.visibility = View.VISIBLE
            // 设置GridLayoutManager，每行7个item
            if (emotionAdapter == null) {
                val layoutManager = GridLayoutManager(context, 7)
                holder.emotionListView.layoutManager = layoutManager
                val adapter = SpeakerEmotionAdapter(context, speaker,emotionCallback)
                holder.emotionListView.adapter = adapter
            } else {
                emotionAdapter?.updateSpeaker(speaker)
            }
        } else {
            // The grid is hidden rather than removed, so a recycled holder can show it again for
            // an emotional speaker.
            holder.emotionListView.visibility = View.GONE
        }
        // 点击音频
        holder.auditionLayout.setOnClickListener {
            // Toggles play state on the bean itself; bind reads isPlaying, so the row shows the
            // change the next time it is bound.
            speaker.isPlaying = !speaker.isPlaying
            // The emotion index comes from AnchorRepo by speaker id, and the same index picks
            // which emolistens entry is stored as the audition emotion; the anchor name is stored
            // whether or not emolistens is null.
            val emotionPosition = AnchorRepo.getEmotionPositionByAnchorId(speaker.id)
            AppSettings.getInstance().auditionAnchor = speaker.voicename
            speaker.emolistens?.let {
                AppSettings.getInstance().auditionEmotion = it[emotionPosition].emotion
            }
            // Uses the position captured at bind time, while the emotion path finds the index
            // again by id.
            callback.onPlayEmotion(speaker, position, emotionPosition)
        }
    }


    override fun getItemCount(): Int = speakers.size

    /**
     * Inflates without attaching to parent, since RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_speaker_set_new, parent, false)
        return SpeakerViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSpeakers(speakers: List<SpeakerNewBean>?) {
        this.speakers.clear()
        if (speakers != null && !speakers.isEmpty()) {
            this.speakers.addAll(speakers)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSpeakersWithKeyword(speakers: List<SpeakerNewBean>?, keyword: String?) {
        this.keyword = keyword
        this.speakers.clear()
        if (speakers != null && !speakers.isEmpty()) {
            this.speakers.addAll(speakers)
        }
        notifyDataSetChanged()
    }

    /**
     * Looks up the child views of item_speaker_set_new once per holder, so binding does not search
     * the view tree again.
     */
    class SpeakerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val speakerNameView: TextView = itemView.findViewById(R.id.tv_speaker_name)
        val instructionView: TextView = itemView.findViewById(R.id.tv_speaker_instruction)
        val emotionList: TextView = itemView.findViewById(R.id.btn_user)
        val avatarImage: ImageView = itemView.findViewById(R.id.image_avatar)
        val emotionListView: RecyclerView = itemView.findViewById(R.id.rv_emotion)
        val rightImage: ImageView = itemView.findViewById(R.id.image_right)
        val rightLayout: LinearLayout = itemView.findViewById(R.id.layout_right)
        val auditionLayout: LinearLayout = itemView.findViewById(R.id.layout_audition)
        val tryListenAnim: LottieAnimationView = itemView.findViewById(R.id.lav_try_listener)
        val loadingAnim: LottieAnimationView = itemView.findViewById(R.id.lav_loading)
        val auditionButton: TextView = itemView.findViewById(R.id.btn_audition)
        val playAnimLayout: ConstraintLayout = itemView.findViewById(R.id.ll_play_anim)
        /**
         * Sets play controls, then highlight. Loading shows the loading animation; otherwise a
         * playing speaker shows the listen animation; otherwise the audition button shows and the
         * whole animation layout is hidden, leaving the two animations' own visibility as last
         * set. A row is highlighted if its id as a string equals the configured speakerId, or if
         * isSelected is true; for example, id 12 matches speakerId "12".
         */
        fun bind(isSelected: Boolean, speaker: SpeakerNewBean) {
            val currentSpeakerId = CalnoTroConfig.getInstance().voiceSetItem.speakerId
            val shouldHighlight = speaker.id.toString() == currentSpeakerId || isSelected
            if(speaker.getState() == PlayState.STATE_LOADING ){
                auditionButton.visibility = View.GONE
                playAnimLayout.visibility = View.VISIBLE
                loadingAnim.visibility = View.VISIBLE
                tryListenAnim.visibility = View.GONE
            }else{
                if(speaker.isPlaying){
                    auditionButton.visibility = View.GONE
                    playAnimLayout.visibility = View.VISIBLE
                    loadingAnim.visibility = View.GONE
                    tryListenAnim.visibility = View.VISIBLE
                }else{
                    auditionButton.text = "\u8bd5\u542c"
                    auditionButton.visibility = View.VISIBLE
                    playAnimLayout.visibility = View.GONE
                }
            }
            // Highlighted rows swap the btn_user text view for the right-hand image; the else
            // branch restores both, which recycled holders need.
            if (shouldHighlight) {
                // 高亮显示选中的speaker
                speakerNameView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorAccent
                    )
                )
                instructionView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorAccent
                    )
                )
                emotionList.visibility = View.GONE
                rightImage.visibility = View.VISIBLE
            } else {
                // 恢复默认样式
                speakerNameView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_333333
                    )
                )
                instructionView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_444444
                    )
                )
                emotionList.visibility = View.VISIBLE
                rightImage.visibility = View.GONE
            }
        }
    }
}
