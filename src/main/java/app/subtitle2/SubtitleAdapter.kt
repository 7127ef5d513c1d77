/*
 * Lists subtitles as editable rows and tracks one selected row plus a cursor offset inside its
 * text, so callers can split the text or step the cursor. Tapping a row's field makes it the
 * selected row, computes the cursor from the touch point, rebinds every row and tells the
 * listener. Binding highlights and focuses the selected field, clamps the cursor into its text and
 * records that text as the baseline for hasPendingChange. While the user types, one shared
 * TextWatcher moves the cursor and writes the new text into the selected Subtitle. setSubtitles
 * must run first, because selection, edits and refreshes all use the list it stores.
 */
package app.subtitle2

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.chad.library.adapter4.BaseQuickAdapter
import app.databinding.EditDialogBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.module.record.util.MultSubtitle

class SubtitleAdapter(val listener: SubtitleListener?) :
    BaseQuickAdapter<Subtitle, SubtitleAdapter.SubtitleHolder>() {

    interface SubtitleListener {
        fun onItemSelected(position: Int)

    }

    private var subtitles = mutableListOf<Subtitle>()
    /**
     * -1 means no row is selected, and getSelectedSubtitle then returns null through getOrNull.
     */
    private var selectedPosition = -1
    /**
     * Character offset in the selected text. Taps and typing set it, and binding clamps it into
     * the text.
     */
    private var cursorIndex = -1
    /**
     * Field of the selected row as last bound. Both cursor-move methods do nothing while it is
     * null.
     */
    private var editText: EditText? = null
    /**
     * Text of the selected row when it was last bound, and the baseline that hasPendingChange
     * compares against.
     */
    private var originalText: String = ""
    /**
     * One watcher serves every row. Binding detaches it while setting text, so filling a row never
     * counts as an edit.
     */
    private val textWatcher: TextWatcher = createTextWatcher()
    private var editedText: String = ""

    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            /**
             * Keeps the latest field content for hasPendingChange.
             */
            override fun afterTextChanged(editable: Editable) {
                editedText = editable.toString()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int, count: Int,
                after: Int

            ) {
                // Not used
            }

            /**
             * Puts the cursor just after the change. Typing one character at 3 (before 0, count 1)
             * gives 4. Deleting one at 5 (count 0) gives 5. Replacing three at 2 with one
             * character gives 3.
             */
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // 在输入前为 0
                val index = if (before == 0) start + count else {
                    // delete
                    if (count == 0) {
                        start
                    } else {
                        // update
                        start + count
                    }
                }
                cursorIndex = index
                updateSubtitleText(s.toString())
            }
        }
    }

    fun getSelectedSubtitle(): Subtitle? = subtitles.getOrNull(selectedPosition)

    fun getSelectedText(): String = getSelectedSubtitle()?.text ?: ""
    fun getSubtitleCount(): Int = subtitles.size

    fun getSubtitles(): List<Subtitle> = subtitles
    fun getSelectedPosition(): Int = selectedPosition
    fun getCursorIndex(): Int = cursorIndex
    /**
     * Splits the selected text at the cursor into trimmed halves plus the selected position. For
     * example, "Hello world" with cursor 5 gives ("Hello", "world", position). With no text, or a
     * cursor outside 0 until length (including a cursor at the very end), it returns two empty
     * strings and the cursor as the third value.
     */
    fun splitTextAtCursor(): Triple<String, String, Int> {
        val text = getSelectedText()
        if (text.isEmpty() || cursorIndex < 0 || cursorIndex >= text.length) {
            return Triple("", "", cursorIndex)
        }

        var beforeCursor = text.substring(0, cursorIndex).trim()
        var afterCursor = text.substring(cursorIndex, text.length).trim()
        val idx = selectedPosition
        return Triple(beforeCursor, afterCursor, idx)
    }

    /**
     * An empty edit never counts as pending, even when the original text was not empty.
     */
    fun hasPendingChange(): Boolean {
        return (editedText.isNotEmpty() && editedText != originalText)
    }

    /**
     * Moves one step right, bounded by the baseline text's length, and only while a selected field
     * is bound. A failing setSelection is logged.
     */
    fun moveCursorForward() {
        if (cursorIndex >= originalText.length) return
        (editText)?.apply {
            try {
                setSelection(++cursorIndex)
            } catch (e: IndexOutOfBoundsException) {
                LogUtils.error(e.message)
            }
        }
    }

    /**
     * Stops at 1, so this never moves the cursor back to 0. As with moving forward, nothing
     * changes when no selected field is bound.
     */
    fun moveCursorBackward() {
        if (cursorIndex <= 1) return
        (editText)?.apply {
            cursorIndex--
            try {
                setSelection(cursorIndex)
            } catch (e: IndexOutOfBoundsException) {
                LogUtils.error(e.message)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SubtitleHolder {
        return SubtitleHolder(parent)
    }

    override fun onBindViewHolder(holder: SubtitleHolder, position: Int, item: Subtitle?) {
        holder.binding.inputEdit.removeTextChangedListener(textWatcher) // Remove the TextWatcher to avoid triggering when setting text
        holder.bind(item)
        holder.binding.inputEdit.addTextChangedListener(textWatcher) // Re-add the TextWatcher

        // For the selected row, the cursor is clamped into the text before it is placed. For
        // example, cursor 12 in a 7-character text becomes 7.
        if (position == selectedPosition) {
            holder.binding.inputEdit.setTextColor(Color.parseColor("#6292FF"))
            holder.binding.inputEdit.requestFocus()
            try {
                val count = holder.binding.inputEdit.text.length
                when {
                    cursorIndex < 0 -> cursorIndex = 0
                    cursorIndex > count -> cursorIndex = count
                }
                holder.binding.inputEdit.setSelection(cursorIndex)
            } catch (e: IndexOutOfBoundsException) {
                LogUtils.error(e.message)
            }

            // Resetting both texts here makes hasPendingChange false right after binding.
            originalText = holder.binding.inputEdit.text.toString()
            editedText = originalText
            editText = holder.binding.inputEdit
        } else {
            holder.binding.inputEdit.setTextColor(Color.parseColor("#333333"))
            holder.binding.inputEdit.clearFocus()
            // The reference is dropped only if this recycled view was the one held, so binding
            // some other row leaves the selected field in place.
            if (editText === holder.binding.inputEdit) {
                editText = null
            }
        }
    }

    /**
     * An inner class, so that a tap can write the adapter's selectedPosition and cursorIndex.
     */
    inner class SubtitleHolder(
        parent: ViewGroup,
        val binding: EditDialogBinding =
            EditDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root) {

        private val colorResIds = listOf(
            R.drawable.shape_tab_bg_1,
            R.drawable.shape_tab_bg_2,
            R.drawable.shape_tab_bg_3,
            R.drawable.shape_tab_bg_4,
            R.drawable.shape_tab_bg_5,
            R.drawable.shape_tab_bg_6,
            R.drawable.shape_tab_bg_7,
            R.drawable.shape_tab_bg_8,
            R.drawable.shape_tab_bg_9,
            R.drawable.shape_tab_bg_10
        )

        init {
            // On finger-up, selects the tapped row and sets the cursor. Returning false lets the
            // EditText still handle the touch itself.
            binding.inputEdit.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    val clickedPosition = adapterPosition
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        selectedPosition = clickedPosition

                        var x = motionEvent.x
                        var y = motionEvent.y

                        //计算点击位置与屏幕右侧的距离
                        val clickXLocation1 = SizeUtils.px2dp(motionEvent.rawX)

                        val clickXLocation2 = SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat())

                        // Distance in dp from the touch point to the screen's right edge.
                        val xValue = clickXLocation2 - clickXLocation1

                        // Maps the touch coordinates inside the field to a character offset.
                        var offset: Int = binding.inputEdit.getOffsetForPosition(x, y)
                        // near the right edge, place the cursor after the tapped character
                        if (xValue < 100) {
                            offset++
                        }
                        cursorIndex = offset

                        binding.inputEdit.clearFocus()
                        binding.inputEdit.requestFocus()

                        KeyboardUtils.showSoftInput(binding.inputEdit)

                        // Rebinding every row moves the highlight and focus to the new row and
                        // clamps the cursor before the listener hears of it.
                        notifyDataSetChanged()
                        refreshList()
                        listener?.onItemSelected(clickedPosition)

                    }

                }
                false // Event not consumed
            }
        }

        /**
         * Each item must be a MultSubtitle with a non-empty speakerName, or the cast or first()
         * throws. colorIndex must be in 0..9.
         */
        fun bind(subtitle: Subtitle?) {
            subtitle ?: return
            subtitle.let {
                val mult = it as MultSubtitle
                // 用户名
                binding.subtitleText.text = mult.speakerName.first().toString()
                // 内容
                binding.inputEdit.setText(mult.text)

                binding.subtitleText.setBackgroundResource(colorResIds.get(mult.colorIndex))
            }
        }

    }

    /**
     * Does nothing when no row is selected. Otherwise it changes the Subtitle object in place, and
     * the submitted list holds that same object.
     */
    fun updateSubtitleText(inputText: String) {
        if (selectedPosition in subtitles.indices) {
            subtitles[selectedPosition].text = inputText
        }
    }

    /**
     * An out-of-range position is only logged and leaves the selection as it was. Passing
     * refreshUI false changes the selection without rebinding rows.
     */
    fun selectPosition(position: Int, refreshUI: Boolean = true) {
        if (position >= 0 && position < getSubtitleCount()) {
            selectedPosition = position
            if (refreshUI) {
                notifyDataSetChanged()
            }
        } else {
            LogUtils.i("selectedPosition error: $position")
        }
    }

    fun refreshList() {
        submitList(subtitles)
    }

    /**
     * Keeps a mutable copy for selection and edits and submits the given list for display.
     * toMutableList copies references only, so both lists share the same Subtitle objects.
     */
    fun setSubtitles(items: List<Subtitle>) {
        subtitles = items.toMutableList()
        submitList(items)
    }

    companion object

}
