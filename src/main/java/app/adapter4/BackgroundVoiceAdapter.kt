/*
 * Shows a list of background sounds, where each row has a name, a preview control and a use
 * control. Taps leave through two optional callbacks. The preview area reports the item and its
 * position. The use area first moves the adapter's single selectedPosition and redraws the old and
 * new rows, then reports the item. Each bind sets the preview look from the item's play state and
 * marks a row as chosen when it is the selected position or when its url matches the background
 * music path stored in CalnoTroConfig. setBackgroundVoices replaces the whole list and redraws
 * every row.
 */
package app.adapter4

import com.solnero.androidrecorder.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.prefs3.CalnoTroConfig
import app.util4.ViewUtil
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.PlayState

class BackgroundVoiceAdapter(private val mContext: Context) :
    RecyclerView.Adapter<BackgroundVoiceAdapter.BackgroundVoiceViewHolder>() {

    /**
     * Copy of the list last passed to setBackgroundVoices; only this adapter reads or changes it.
     */
    private val voices = ArrayList<BackGroundVoice>()
    /**
     * Index of the row last picked through the use area, or -1 when none has been picked;
     * replacing the list does not clear it, so the same index stays marked in a new list.
     */
    private var selectedPosition = -1

    /**
     * Called with the item and its bound position when the preview area is tapped; while null, a
     * tap has no further effect.
     */
    var onItemClickListener: ((BackGroundVoice, Int) -> Unit)? = null
    var onRightClickListener: ((BackGroundVoice) -> Unit)? = null

    override fun getItemCount(): Int = voices.size

    /**
     * The lint suppression covers capturing the position parameter in the click lambdas below;
     * each rebind installs new lambdas holding the current position.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: BackgroundVoiceViewHolder, position: Int) {
        // A position beyond the list returns early and leaves the recycled row showing its old
        // contents.
        if (position >= voices.size) {
            return
        }

        val item = voices[position]
        holder.bind(item, position == selectedPosition)
        holder.nameText.text = item.name

        //播放
        ViewUtil.clickWithTrigger(holder.auditionLayout) {
            onItemClickListener?.invoke(item, position)
        }

        //使用
        ViewUtil.clickWithTrigger(holder.rightLayout) {
            // Example: with row 2 selected, tapping use on row 5 sets selectedPosition to 5 and
            // redraws rows 2 and 5, so row 2 loses the selection passed through bind. On the first
            // pick lastPosition is -1, so only the new row is redrawn.
            val lastPosition = selectedPosition
            selectedPosition = position
            if (lastPosition != -1) {
                notifyItemChanged(lastPosition)
            }
            notifyItemChanged(selectedPosition)
            onRightClickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundVoiceViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_bg_audio, parent, false)
        return BackgroundVoiceViewHolder(view)
    }

    /**
     * A null or empty argument leaves the adapter empty; the elements are copied into the
     * adapter's own list, so later adds or removes on the caller's list are not seen.
     */
    fun setBackgroundVoices(voices: List<BackGroundVoice>?) {
        this.voices.clear()
        if (!voices.isNullOrEmpty()) {
            this.voices.addAll(voices)
        }
        notifyDataSetChanged()
    }

    class BackgroundVoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tv_bg_audio_name)
        val userButton: TextView = itemView.findViewById(R.id.btn_user)
        val auditionButton: TextView = itemView.findViewById(R.id.btn_audition)
        val auditionImage: ImageView = itemView.findViewById(R.id.image_audition)
        val rightImage: ImageView = itemView.findViewById(R.id.image_right)
        val auditionLayout: LinearLayout = itemView.findViewById(R.id.layout_audition)
        val rightLayout: LinearLayout = itemView.findViewById(R.id.layout_right)

        /**
         * Preview views follow the play state: pause and complete show the preview label, playing
         * swaps the label for the image, and loading shows the loading label. Any other state
         * leaves both views as the recycled row last had them.
         */
        private fun updateState(dataBean: BackGroundVoice, used: Boolean) {
            when (dataBean.getState()) {
                PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                    auditionButton.visibility = View.VISIBLE
                    auditionImage.visibility = View.GONE
                    auditionButton.text = "试听"
                }

                PlayState.STATE_PLAYING -> {
                    auditionButton.visibility = View.GONE
                    auditionImage.visibility = View.VISIBLE
                }

                PlayState.STATE_LOADING -> {
                    auditionButton.visibility = View.VISIBLE
                    auditionImage.visibility = View.GONE
                    auditionButton.text = "加载中"
                }

                else -> {}
            }


            val path =
                CalnoTroConfig.getInstance().backgroundSetItem.backgroundMusicExtPath
            // A row counts as chosen when its url equals the stored background music path or when
            // it is the adapter's selected position, so two different rows can show as chosen at
            // once.
            val isSelected = (dataBean.url == path || used)
            if (isSelected) {
                userButton.visibility = View.GONE
                rightImage.visibility = View.VISIBLE
            } else {
                userButton.visibility = View.VISIBLE
                rightImage.visibility = View.GONE
            }

            if (isSelected) {
                nameText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.recordtxt4
                    )
                )
            } else {
                nameText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.recordfont1
                    )
                )
            }
        }


        /**
         * Sets the name, then applies the play state and the chosen look; isSelected carries only
         * the selected-position check, and updateState adds the stored-path check itself.
         */
        fun bind(bean: BackGroundVoice, isSelected: Boolean) {
            nameText.text = bean.name
            updateState(bean, isSelected)


        }
    }
}
