/*
 * A bottom-anchored, full-width dialog that lets the user pick one of three language options and
 * reports the choice through LanguageSelectListener. onCreate inflates the layout and highlights
 * the option stored in DisplayConfig.languageType, and show() highlights it again and sets every
 * click handler. Each option label stores its type (1, 2 or 3), dismisses the dialog and calls
 * onLanguageChanged. subtitleText dismisses and calls onLanguageConfirmed with the last picked
 * type, and titleText only dismisses. Without a listener from setClickListener, clicks only
 * dismiss and recolor.
 */
package com.solnero.androidrecorder.filesystem

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.databinding.ItemTitleBinding
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import dialogs.DialogUtils

class FSLanguageTypeDialog(context: Context) : BaseDialog(context, R.style.BaseDialog) {
    private lateinit var binding: ItemTitleBinding
    private var listener: LanguageSelectListener? = null
    /**
     * Last option clicked, starting at 1; it is not reset between shows, so a confirm with no
     * option clicked reports the value from an earlier pick, or 1.
     */
    private var languageType = 1

    interface LanguageSelectListener {
        fun onLanguageChanged(type: Int)
        fun onLanguageConfirmed(type: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = ItemTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()
        updateSelectedState(DisplayConfig.languageType)
    }

    /**
     * Returns this dialog through apply so setup calls can be chained.
     */
    fun setClickListener(listener: LanguageSelectListener) = apply {
        this.listener = listener
    }

    override fun setFullWidthScreen() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    // Highlights the label at position (selectedPosition - 1); positions are 1-based
    private fun updateSelectedState(selectedPosition: Int) {
        // binding is lateinit, so calling this before onCreate inflated it throws; the exception
        // is logged and no color changes.
        try {
            val allLabels = listOf(
                with(binding) {
                    labelOne
                },
                with(binding) {
                    labelTwo
                },
                with(binding) {
                    labelFour
                }
            )
            // For example, position 3 gives index 2, which is labelFour, and position 0 or 4 is
            // out of range and leaves every color as it was.
            val index = selectedPosition - 1
            if (index in allLabels.indices) {
                allLabels.forEachIndexed { i, textView ->
                    if (i == index) {
                        textView.setTextColor(Color.parseColor("#1675FE"))
                    } else {
                        textView.setTextColor(Color.parseColor("#000000"))
                    }
                }
            }
        } catch (e: UninitializedPropertyAccessException) {
            LogUtils.log(e.message)
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show(), which runs onCreate on first display, so binding exists;
        // re-highlighting the stored type clears any option highlighted earlier but never
        // confirmed. The click handlers set below replace those from the previous show.
        updateSelectedState(DisplayConfig.languageType)
        binding.labelOne.setOnClickListener{
            languageType = 1
            DialogUtils.dismiss(this)
            updateSelectedState(languageType)
            listener?.onLanguageChanged(languageType)
        }

        binding.labelTwo.setOnClickListener{
            languageType = 2
            DialogUtils.dismiss(this)
            updateSelectedState(languageType)
            listener?.onLanguageChanged(languageType)
        }

        binding.labelFour.setOnClickListener{
            // labelFour is third in the list used by updateSelectedState, so its type is 3, not 4.
            languageType = 3
            DialogUtils.dismiss(this)
            updateSelectedState(languageType)
            listener?.onLanguageChanged(languageType)
        }

        binding.titleText.setOnClickListener{
            DialogUtils.dismiss(this)
        }

        binding.subtitleText.setOnClickListener{
            DialogUtils.dismiss(this)
            listener?.onLanguageConfirmed(languageType)
            // Recolors from DisplayConfig, which the confirm callback may have just changed.
            updateSelectedState(DisplayConfig.languageType)
        }
    }
}
