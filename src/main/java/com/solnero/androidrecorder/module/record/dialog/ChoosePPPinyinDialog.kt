/*
 * Bottom menu for choosing one pronunciation of the character in selectPinyin. It preselects the
 * first option whose numberPy appears in selectPinyin.extra, then builds one TextView per option
 * after layout so widths can be measured. Tapping an option updates selectedIndex. The confirm
 * button records the replace-all checkbox into selectPinyin.replaceAll and passes the chosen
 * numberPy to block. Another button hands the same callback to PinyinInputDialog for manual entry.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.record.activity.Pinyin
import com.solnero.androidrecorder.module.record.activity.SelectPinyin
import com.solnero.androidrecorder.view.dialog.PinyinInputDialog
import app.databinding.ShareOptionsBinding
import ext.clickWithDelay
import app.recognize.toAudioNameRes
import app.util.DensityUtil

class ChoosePPPinyinDialog(private val sourceId: Int,
    private val selectPinyin: SelectPinyin,
    private val block: (selectedChar: String) -> Unit
) : BottomMenu<ShareOptionsBinding>(R.layout.dialog_choose_pp_pinyin) {
    private var itemHeight = 0
    private var itemSpacing = 0
    private var itemCount = 0
    private var selectedIndex = 0
    private val pinyinViews = arrayListOf<TextView>()
    override fun initViews() {
        dataBinding.secondaryText.text = selectPinyin.hanzi
        itemHeight =
            DensityUtil.dpToPx(38.0f)
        itemSpacing =
            DensityUtil.dpToPx(10.0f)
        itemCount = selectPinyin.pinyin.size
        val rawPinyinList = selectPinyin.pinyin.map {
            it.numberPy
        }

        // The labelled run lets return@loop stop at the first match; without it a later match
        // would overwrite the index. With no match, selectedIndex stays 0.
        run loop@{
            rawPinyinList.forEachIndexed { index, py ->
                if (selectPinyin.extra.contains(py)) {
                    selectedIndex = index
                    return@loop
                }
            }
        }

        // Posting waits for a layout pass, so optionsScroll.measuredWidth in populateItems is real
        // rather than 0.
        dataBinding.secondaryText.post {
            populateItems(selectPinyin.pinyin)
        }

        // Confirm: logs the save event, plus a replace-all event when the checkbox is ticked.
        dataBinding.subtitleText.clickWithDelay {
            val source = toAudioNameRes(sourceId)
            trackHdEventButtonClick(
                requireContext(), R.string.statistic_to_audio_detail, source, R.string.statistic_save_polyphonic, R.string.statistic_polyphonic
            )
            dataBinding.checkBox.isChecked.takeIf { it }?.let {
                trackHdEventButtonClick(
                    R.string.statistic_to_audio_detail, source, R.string.statistic_replace_all
                )
            }
            // Guards an empty option list: block is skipped, but the dialog still closes.
            if (selectedIndex < selectPinyin.pinyin.size) {
                selectPinyin.replaceAll = dataBinding.checkBox.isChecked
                block(selectPinyin.pinyin[selectedIndex].numberPy)
            }
            dismiss()
        }
        dataBinding.titleText.clickWithDelay {
            dismiss()
        }

        // The whole panel acts as the checkbox's tap target.
        dataBinding.rightPanel.setOnClickListener {
            dataBinding.checkBox.isChecked = !dataBinding.checkBox.isChecked
        }

        dataBinding.primaryText.clickWithDelay {
            context?.let {
                PinyinInputDialog(it, sourceId, selectPinyin, block).registerSelf()
            }
            dismiss()
        }
    }

    private fun populateItems(pinyin: List<Pinyin>) {
        var itemWidth = 0
        val parentWidth = dataBinding.optionsScroll.measuredWidth
        // 最多2项时使用固定宽度并居中，否则铺满父布局
        val indicatorWidth = if (itemCount <= 2) {
            itemWidth = DensityUtil.dpToPx(96.0f)
            // Neighbours are 2·itemSpacing apart because each item has itemSpacing on both sides
            // and the outer margins are zeroed. For example, two items at 288 px each with 30 px
            // spacing give 636 px.
            itemCount * itemWidth + (itemCount - 1) * itemSpacing * 2
        } else if (itemCount <= 4) {
            itemWidth = (parentWidth - itemSpacing * 2 * (itemCount - 1)) / itemCount
            parentWidth
        } else {
            itemWidth = ((parentWidth - itemSpacing * 2 * 3) / 3.5f).toInt()
            parentWidth
        }
        // Half the leftover width pads each side, which centres narrow rows: (1000 − 636)/2 = 182
        // px, and 0 when the row fills the parent.
        val rightPanelWidth = (parentWidth - indicatorWidth) / 2
        dataBinding.leftPanel.setPadding(rightPanelWidth, 0, rightPanelWidth, 0)
        pinyin.forEachIndexed { index, py ->
            addPinyinView(itemWidth, index, py)
        }
        // getOrNull leaves every option unselected if selectedIndex is out of range.
        pinyinViews.getOrNull(selectedIndex)?.apply {
            isSelected = true
            setTextColor(Color.parseColor("#1675FE"))
        }
        // Each tap stores its index, and confirm later reads that index.
        pinyinViews.forEachIndexed { index, view ->
            view.clickWithDelay {
                selectedIndex = index
                updateSelection(it)
            }
        }

    }

    /**
     * Exactly one view ends up selected and blue; all the others turn grey.
     */
    private fun updateSelection(view: View) {
        pinyinViews.forEach {
            it.isSelected = view == it
            if (it.isSelected) {
                it.setTextColor(Color.parseColor("#1675FE"))
            } else {
                it.setTextColor(Color.parseColor("#333743"))
            }
        }
    }

    private fun addPinyinView(itemWidth: Int, index: Int, py: Pinyin) {
        val itemTextView =
            LayoutInflater.from(context).inflate(R.layout.item_select_py, null) as TextView
        val layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
        layoutParams.leftMargin = itemSpacing
        layoutParams.rightMargin = itemSpacing
        // when takes the first matching branch, so with a single item only the left margin is
        // zeroed.
        when (index) {
            0 -> {
                layoutParams.leftMargin = 0
            }
            itemCount - 1 -> {
                layoutParams.rightMargin = 0
            }
        }
        // The label shows maskPy, while confirm returns numberPy.
        itemTextView.text = py.maskPy
        pinyinViews.add(itemTextView)
        dataBinding.leftPanel.addView(itemTextView, layoutParams)
    }
}
