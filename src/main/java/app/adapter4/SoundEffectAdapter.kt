/*
 * Lists sound effects, each row showing a name, an audition control that follows the effect's
 * PlayState, and a use control. The adapter remembers one chosen row by position. Tapping a row's
 * use area moves that choice there, refreshes the old and new rows, and passes the effect to the
 * select listener. Tapping the audition area hands the effect and its position to the play
 * listener; the row's look changes only when the caller updates the effect's state and the row is
 * rebound. setEffects replaces the list, and both listeners are optional lambdas.
 */
package app.adapter4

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
import app.R
import app.prefs3.CalnoTroConfig
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SoundEffectAdapter(private var context: Context) : RecyclerView.Adapter<SoundEffectAdapter.SoundEffectViewHolder>() {
    private val effects: MutableList<SoundEffect> = ArrayList()
    private var playListener: ((SoundEffect, Int) -> Unit)? = null
    private var selectListener: ((SoundEffect) -> Unit)? = null
    /**
     * -1 means no row has been chosen; setEffects leaves this value unchanged.
     */
    private var selectedPosition = -1

    class SoundEffectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById<View>(R.id.tv_bg_audio_name) as TextView
        private val userButton = itemView.findViewById<View>(R.id.btn_user) as TextView
        private val auditionButton = itemView.findViewById<View>(R.id.btn_audition) as TextView
        private val auditionIcon = itemView.findViewById<View>(R.id.image_audition) as ImageView
        private val rightIcon = itemView.findViewById<View>(R.id.image_right) as ImageView
        /**
         * The two click areas are public because the adapter, not the holder, attaches their
         * listeners, which need the adapter's listeners and selectedPosition.
         */
        val auditionLayout = itemView.findViewById<View>(R.id.layout_audition) as LinearLayout
        val rightLayout = itemView.findViewById<View>(R.id.layout_right) as LinearLayout

        fun bind(bean: SoundEffect, isUse: Boolean) {
            nameText.text = bean.name
            updateState(bean, isUse)
        }

        @SuppressLint("SetTextI18n")
        private fun updateState(bean: SoundEffect, isUse: Boolean) {
            // Paused and completed share one look, playing swaps the text button for an icon, and
            // loading shows the button with a different fixed label. Any other state leaves these
            // views as a recycled holder last set them.
            when (bean.getState()) {
                PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                    auditionButton.visibility = View.VISIBLE
                    auditionIcon.visibility = View.GONE
                    auditionButton.text = "试听"
                }

                PlayState.STATE_PLAYING -> {
                    auditionButton.visibility = View.GONE
                    auditionIcon.visibility = View.VISIBLE
                }

                PlayState.STATE_LOADING -> {
                    auditionButton.visibility = View.VISIBLE
                    auditionIcon.visibility = View.GONE
                    auditionButton.text = "加载中"
                }

                else -> {
                }
            }
            // isUse is true only for the row at selectedPosition, which gets the selected colour;
            // every other row is reset to the normal colour.
            if (isUse) {
                nameText.setTextColor(ContextCompat.getColor(itemView.context, R.color.selected_blue_color))
            } else {
                nameText.setTextColor(ContextCompat.getColor(itemView.context, R.color.option_label_color))
            }
            // The comparison result does not change the item's appearance.
            if (bean.urlwav == CalnoTroConfig.getInstance().backgroundSetItem.backgroundMusicExtPath) {
            } else {
            }
        }
    }

    fun setPlayListener(listener: ((SoundEffect, Int) -> Unit)?) {
        this.playListener = listener
    }

    fun setSelectListener(listener: ((SoundEffect) -> Unit)?) {
        this.selectListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEffects(list: List<SoundEffect>?) {
        effects.clear()
        // Null or empty input leaves the list empty.
        if (list != null && list.isNotEmpty()) {
            effects.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return effects.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundEffectViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_sound_effect, parent, false)
        return SoundEffectViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SoundEffectViewHolder, position: Int) {
        // Skips binding for a position outside the current list.
        if (position >= effects.size) {
            return
        }
        val effect = effects[position]
        // Selection is a position comparison: with selectedPosition 2, only the row at position 2
        // is drawn as in use.
        holder.bind(effect, position == selectedPosition)
        holder.nameText.setText(effect.name)
        holder.auditionLayout.setOnClickListener { view: View? ->
            if (playListener != null) {
                playListener!!.invoke(effect, position)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        holder.rightLayout.setOnClickListener { v: View? ->
            val i = selectedPosition
            selectedPosition = position
            if (i != -1) {
                notifyItemChanged(i)
            }
            notifyItemChanged(selectedPosition)
            // The select listener runs after the rows are refreshed and is skipped when unset.
            if (selectListener != null) {
                selectListener!!.invoke(effect)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
