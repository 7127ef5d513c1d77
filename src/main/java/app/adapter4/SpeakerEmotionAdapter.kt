/*
 * Lists the emotions of one speaker and lets the user pick one to audition. The choice is kept in
 * AnchorRepo per anchor id and in AppSettings as the audition anchor and emotion. A tap updates
 * those stores and the bean's isPlaying flag, then redraws every row and calls the callback. Each
 * row's look is then derived in updateState from the stored position, the audition settings and
 * the bean's play state, not from selectedPosition.
 */
package app.adapter4

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.prefs3.AppSettings
import com.airbnb.lottie.LottieAnimationView
import com.solnero.androidrecorder.data.AnchorRepo
import com.solnero.androidrecorder.network.repository.Emolistens
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.mobile.auth.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 主播情感列表适配器（支持单选+自定义回调）
 */
class SpeakerEmotionAdapter(
    private val mContext: Context,
    private var speakerBean: SpeakerNewBean, // 主播数据
    private val callback: OnEmotionSelectListener // 选择回调
) : RecyclerView.Adapter<SpeakerEmotionAdapter.EmotionViewHolder>() {

    /**
     * -1 means no row has been chosen yet; setSelectedPosition mirrors this value into
     * AppSettings.
     */
    private var selectedPosition = -1
    private var enabled = true
    /**
     * Read from the current bean on each access, so the item count follows updateSpeaker.
     */
    private val emotions get() = speakerBean.emolistens ?: emptyList<Emolistens>()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EmotionViewHolder, position: Int) {
        // Skips positions beyond the current list, whose length can change when updateSpeaker
        // swaps the bean.
        if(position >= emotions.size) return
        val emotion = emotions[position].emotion
        holder.emotionText.setText(AnchorRepo.getEmotionChinese(emotion))
        holder.updateState(mContext, speakerBean, position)
        // 点击事件
        holder.itemView.setOnClickListener {
            val oldIndex = AnchorRepo.getEmotionPositionByAnchorId(speakerBean.id)
            val isSame = position == oldIndex
            // 更新缓存数据
            val anchor = AppSettings.getInstance().auditionAnchor
            val cachedEmotion = AppSettings.getInstance().auditionEmotion
            val currentEmotion = speakerBean.emolistens?.get(position)?.emotion
            // Tapping the row already stored for this anchor, while this bean is also the audition
            // anchor and emotion, toggles between play and pause; any other tap starts playing.
            // For example, tapping position 2 twice on the same speaker first plays and then
            // stops.
            if(isSame && speakerBean.voicename == anchor && currentEmotion == cachedEmotion){
                speakerBean.isPlaying = !speakerBean.isPlaying
            }else{
                speakerBean.isPlaying = true
            }
            AnchorRepo.saveEmotionPosition(speakerBean.id, position)
            AppSettings.getInstance().auditionAnchor = speakerBean.voicename
            AppSettings.getInstance().auditionEmotion = emotion
            // The selected-emotion setting changes only when this speaker is the anchor chosen in
            // settings.
            if(speakerBean.voicename == AppSettings.getInstance().selectAnchor){
                AppSettings.getInstance().setSelectEmotion(emotion)
            }
            // 触发回调
            setSelectedPosition(position)
            callback.onEmotionSetAdapterPlayerBtn(speakerBean, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_emotion, parent, false)
        return EmotionViewHolder(view)
    }

    override fun getItemCount() = emotions.size

    /**
     * Stores the position and redraws all rows; a negative position is still saved but triggers no
     * redraw.
     */
    fun setSelectedPosition(position: Int){
        selectedPosition = position
        AppSettings.getInstance().setEmotionPosition(selectedPosition)
        if(selectedPosition >= 0){
            this@SpeakerEmotionAdapter.notifyDataSetChanged()
        }
    }
    /**
     * 更新主播数据
     */
    fun updateSpeaker(speaker: SpeakerNewBean?){
        // A null speaker keeps the current bean but still redraws every row.
        speaker?.let { this@SpeakerEmotionAdapter.speakerBean = it }
        notifyDataSetChanged()
    }

    // ViewHolder
    class EmotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emotionText: TextView = itemView.findViewById(R.id.tv_emotion)
        private val playAnimLayout: ConstraintLayout = itemView.findViewById(R.id.cl_play_anim)
        private val tryListenerAnim: LottieAnimationView = itemView.findViewById(R.id.lav_try_listener)
        private val loadingAnim: LottieAnimationView = itemView.findViewById(R.id.lav_loading)

        fun updateState(mContext: Context, speakerNewBean: SpeakerNewBean, position: Int){
            val index = AnchorRepo.getEmotionPositionByAnchorId(speakerNewBean.id)
            val isSame = position == index
            // 更新缓存数据
            val anchor = AppSettings.getInstance().auditionAnchor
            val cachedEmotion = AppSettings.getInstance().auditionEmotion
            val emotion = speakerNewBean.emolistens?.get(position)?.emotion
            // isSame alone drives the selected state and the text colour; the play animation also
            // needs the audition settings to match and the bean to be playing.
            val isSelected = isSame && speakerNewBean.voicename == anchor && emotion == cachedEmotion && speakerNewBean.isPlaying
            itemView.isSelected = isSame
            playAnimLayout.isVisible = isSelected
            // Inside the play animation area, the loading animation replaces the listening one
            // while the bean's state is loading.
            if(speakerNewBean.getState() == PlayState.STATE_LOADING){
                loadingAnim.isVisible = true
                tryListenerAnim.isVisible = false
            }else{
                loadingAnim.isVisible = false
                tryListenerAnim.isVisible = true
            }
            val color: Int = if(isSame){
                R.color.colorAccent
            }else{
                R.color.emotionUnSelect
            }
            emotionText.setTextColor(ContextCompat.getColor(mContext, color))
        }
    }

    /** 选择回调接口 */
    interface OnEmotionSelectListener {
        /**
         * fromUser defaults to false, and the tap handler in this adapter does not pass it.
         */
        fun onEmotionSetAdapterPlayerBtn(speaker: SpeakerNewBean, position: Int, fromUser:Boolean=false)
    }
}
