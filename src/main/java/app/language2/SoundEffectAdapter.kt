/*
 * Lists a fixed set of eight voice effects between one header row and one footer row, so adapter
 * positions are shifted by one against the effect list. Tapping an effect marks it as both
 * selected and playing, clears those flags on every other effect, reports it to
 * onEffectSelectedListener and redraws the whole list. updatePlaying later toggles the playing
 * flag of the last tapped effect, and findEffectByType maps a filter type back to its entry.
 */
package app.language2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ConstraintBaseBinding
import app.databinding.SoundEffectBinding
import app.util.Logger
import com.solnero.androidrecorder.data.items.SoundEffectItem
import com.alvaza.models.MusicFilterType

class SoundEffectAdapter(context: Context) : RecyclerView.Adapter<SoundEffectAdapter.EffectViewHolder>() {

    var onEffectSelectedListener: ((item: SoundEffectItem) -> Unit)? = null

    // 数据集合
    private val list = arrayListOf<SoundEffectItem>()
    private var selectedEffect: SoundEffectItem? = null
    private var effectsEnabled = true // Default: enabled

    /**
     * Check if the sound effects are enabled
     */
    val isEffectsEnabled: Boolean
        get() = effectsEnabled

    /**
     * Set enabled/disabled state
     */
    fun setEffectsEnabled(enabled: Boolean) {
        effectsEnabled = enabled
    }

    // 初始化效果项
    init {
        // The order of these calls sets the display order; the NORMAL entry is first, and
        // findEffectByType returns it as its fallback.
        list.add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_NORMAL, context.getString(R.string.effect_normal)))
        list.add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_BOY, context.getString(R.string.effect_man)))
        list.add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_GIRL, context.getString(R.string.effect_woman)))
        list.add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_MONSTER, context.getString(R.string.effect_monster)))
        list.add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_CARTOON, context.getString(R.string.effect_cartoon)))
        list.add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_REVERB, context.getString(R.string.effect_reverberation)))
        list.add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_ECHO, context.getString(R.string.effect_echo)))
        list.add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_KTV, context.getString(R.string.effect_ktv)))
    }

    // ViewHolder类
    class EffectViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView)


    private fun bindEffectItem(position: Int, binding: SoundEffectBinding) {
        // Set the effect data - effectBinding is already bound using DataBindingUtil
        binding.effect = list[position - getHeadViewCount()]

        binding.effectView.setOnClickListener {
            // Update selected effect
            val currentEffect = list[position - getHeadViewCount()]
            selectedEffect = currentEffect

            // Update other items' states
            selectEffect(currentEffect)

            // Update playing state
            updatePlayingState(currentEffect)

            // Notify listener
            onEffectSelectedListener?.invoke(currentEffect)

            // Refresh UI
            notifyDataSetChanged()
        }

        // Execute pending bindings
        binding.executePendingBindings()
    }

    // 获取头部视图数量
    private fun getHeadViewCount(): Int {
        return 1
    }

    // 获取底部视图数量
    private fun getFooterViewCount(): Int {
        return 1
    }

    // find record style from its type
    fun findEffectByType(type: MusicFilterType): SoundEffectItem {
        list.forEach {
            if (it.type == type) {
                return it
            }
        }
        Logger.e("SelectRecordEffectDialog", "getItem default")
        // An unknown type is logged and answered with the first entry instead of failing.
        return list[0]
    }

    /**
     * 获取项目总数（包含头尾视图）
     */
    override fun getItemCount(): Int = list.size + getHeadViewCount() + getFooterViewCount()

    /**
     * 确定视图类型
     */
    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header and the last position (9 for ten rows) is the footer; positions
        // 1 to 8 are effect rows.
        return when (position) {
            0 -> 1001  // 头部视图
            itemCount - 1 -> 1002  // 底部视图
            else -> 1000  // 普通效果视图
        }
    }

    /**
     * 绑定视图数据
     */
    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        // 根据视图类型设置数据
        if (holder.viewType == 1000) {// 非头部和底部
            // Effect rows are inflated through DataBindingUtil, so their binding can be recovered
            // from the item view; header and footer rows bind no data.
            val effectBinding = DataBindingUtil.getBinding<SoundEffectBinding>(holder.itemView)
            if (effectBinding != null) {
                bindEffectItem(position, effectBinding)
            }
        }

    }

    /**
     * 创建视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        return when (viewType) {
            // The header and footer share the same layout and differ only in the stored view type.
            1001, 1002 -> {
                val binding = DataBindingUtil.inflate<ConstraintBaseBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_select_record_effect_footer,
                    parent, false
                )
                EffectViewHolder(binding.root, viewType)
            }

            else -> {
                // 普通效果视图
                val effectBinding = DataBindingUtil.inflate<SoundEffectBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_select_record_effect,
                    parent, false
                )
                EffectViewHolder(effectBinding.root, viewType)
            }
        }
    }

    // 更新播放状态
    fun updatePlaying(playing: Boolean) {
        // Does nothing until an effect has been tapped, since only the click handler sets
        // selectedEffect.
        selectedEffect?.let {
            it.playing = playing
            notifyDataSetChanged()
        }
    }

    // 选中指定效果
    fun selectEffect(item: SoundEffectItem) {
        list.forEach {
            // Matching is by type, so exactly one entry ends up selected when the given type is in
            // the list.
            it.selected = it.type == item.type
        }
    }

    // 更新播放状态
    fun updatePlayingState(item: SoundEffectItem) {
        list.forEach {
            it.playing = it.type == item.type
        }
    }
}
