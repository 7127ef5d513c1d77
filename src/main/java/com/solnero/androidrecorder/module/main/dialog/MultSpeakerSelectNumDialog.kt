/*
 * Shows a bottom sheet for choosing how many speakers to separate: either a count from 2 to 10 in
 * a three-column grid, or automatic separation. The choice lives in num, with -1 meaning
 * automatic. Grid taps and the auto button update num and the highlight. Confirm logs the choice,
 * hands num to onSelected and dismisses the dialog. Each show resets the choice to two speakers.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.language2.SpeakerNumAdapter
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.SpeakerNumItem
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import app.databinding.MultSpeakerBinding
import dialogutil.dismissDialog

class MultSpeakerSelectNumDialog(context: Context) : BaseDialog(context, R.style.CommonDialogStyle) {

    private lateinit var binding: MultSpeakerBinding

    private var listener: SelectionCallback? = null

    private var mAdapter = SpeakerNumAdapter()
    private var itemList = ArrayList<SpeakerNumItem>()

    /**
     * Holds 2 to 10 for a fixed count and -1 for automatic separation.
     */
    private var num = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = MultSpeakerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()

        // Builds nine items, where position i holds count i + 2, so itemList[0] is 2. onCreate
        // runs once per dialog, so the list is not rebuilt on later shows.
        for (i in 2..10) {
            itemList.add(SpeakerNumItem(i, false))
        }
        mAdapter.setData(itemList)
    }

    /**
     * Clears every selection. For a fixed count it selects two speakers and gives the auto button
     * its unselected look. For automatic, all grid items stay clear, and the caller applies the
     * highlighted look and sets num to -1.
     */
    fun resetAdapter(isAutoSpeaker: Boolean) {
        itemList.forEach { it.select = false }
        if (!isAutoSpeaker) {
            itemList[0].select = true
            num = 2
            binding.autoSeparateButton.setBackgroundResource(R.drawable.bg_speaker_num)
            binding.autoSeparateButton.setTextColor(Color.parseColor("#606178"))
        }
        mAdapter.setData(itemList)
    }

    override fun setBottomDialog() {
        val window = window
        window?.setGravity(Gravity.BOTTOM)
    }

    fun setClickListener(listener: SelectionCallback): MultSpeakerSelectNumDialog {
        this.listener = listener
        return this
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show() {
        super.show()
        resetAdapter(false)
        binding.autoSeparateButton.setOnClickListener {
            resetAdapter(true)
            binding.autoSeparateButton.setBackgroundResource(R.drawable.bg_speaker_autospeakerseparation)
            binding.autoSeparateButton.setTextColor(Color.parseColor("#1675FE"))
            num = -1
        }
        binding.closeButton.setOnClickListener {
            dismissDialog()
        }
        binding.confirmButton.setOnClickListener {
            // Builds the analytics label: -1 maps to the automatic text and any count to the
            // number plus a suffix, e.g. 4 gives 4人.
            var numStr = if (num == -1) "自动分离" else "${num}人"
            trackHdEventButtonClick(
                context.getString(R.string.mult_speakers),
                numStr,
                context.getString(R.string.select_speaker_num)
            )
            listener?.onSelected(num)
            dismissDialog()
        }
        binding.speakerNumList.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.speakerNumList.adapter = mAdapter
        // i is the tapped position in itemList. Tapping position 3 selects the item with count 5,
        // sets num to 5 and restores the auto button's unselected look.
        mAdapter.onSpeakerSelectedListener = { i ->
            itemList.forEach { it.select = false }
            itemList[i].select = true
            mAdapter.setData(itemList)
            num = itemList[i].num
            binding.autoSeparateButton.setBackgroundResource(R.drawable.bg_speaker_num)
            binding.autoSeparateButton.setTextColor(Color.parseColor("#606178"))
        }
    }



}
