/*
 * Backs an editable RecyclerView list of subtitle entries, where each row shows an entry's start
 * and end times and its text. The adapter's list operations insert, merge, split and remove
 * entries. After each of these, updateIndices renumbers every entry from its list position and
 * updateOverlapFlags clears and then reapplies the invalid-time flags, notifying only the rows it
 * touched. While binding, the view holder reads adapter state (editingPosition, secondEdit,
 * focusedPosition, cursorPosition) to choose which time editor is open and where the cursor goes,
 * and its text watcher writes typed text straight back into the bound entry. Taps and focus
 * changes go out through FocusChangeListener, and DurationProvider supplies the upper bound for a
 * new trailing entry and for the time-step buttons.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import app.databinding.RecorderItemBinding
import com.solnero.androidrecorder.R
import app.subtitle3.SrtTime
import app.subtitle3.SubtitleEntry
import app.subtitle3.SubtitleErrorType
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SubtitleAdapter(
    private val durationProvider: DurationProvider,
    private val focusChangeListener: FocusChangeListener,
): BaseQuickAdapter<SubtitleEntry,SubtitleAdapter.EditViewHolder>() {
    /**
     * Selected row, drawn with a different text colour. The setter redraws both the old and the
     * new selected row, and assigning the current value triggers no redraw.
     */
    var selectedPosition: Int? = null
        set(value) {
            if (field != value) {
                val previousPosition = field
                field = value
                previousPosition?.let { notifyItemChanged(it) }
                field?.let { notifyItemChanged(it) }
            }
        }

    // Position the text cursor is restored to when the focused item is rebound
    var cursorPosition: Int = 0
    /**
     * True while some row has a time editor open. It is set by setEditing, cleared by
     * clearEditingPosition, and read-only from outside.
     */
    var isEdit: Boolean = false
        private set
    /**
     * Which time of the editing row is open: true for the start time, false for the end time.
     */
    private var secondEdit: Boolean = true

    /**
     * Row whose text field was last tapped. bind restores cursorPosition only on this row, and the
     * text watcher records the cursor only when its row matches.
     */
    private var focusedPosition: Int? = null
    /**
     * Row whose start or end time editor is open, or null when none is.
     */
    var editingPosition: Int? = null
        private set
    /**
     * Scratch set reused by updateOverlapFlags, so a row touched by both of its passes is notified
     * only once.
     */
    private val changedPositions: MutableSet<Int> = mutableSetOf()
    private val delayMillis = 500L

    /**
     * Rewrites each entry's index to its 0-based list position, overwriting whatever index the
     * caller gave a new entry.
     */
    private fun updateIndices() {
        items.forEachIndexed { index, item ->
            item.index = index
        }
    }

    /**
     * Inserts an empty entry after position that fills the gap from this entry's end to the next
     * entry's start; out-of-range positions are ignored.
     */
    fun insertItemAfter(position: Int) {
        if (position in 0 until itemCount) {
            val prev = getItem(position) ?: return
            val duration = durationProvider.getCurrentPosition2()
            // If the next item can't be read, the new entry ends where it starts, so
            // updateOverlapFlags marks it START_AFTER_END.
            val nextStartTime = if (position < itemCount - 1) {
                getItem(position + 1)?.startTime ?: SrtTime.fromMillis(prev.endTime.toMillis())
            } else {
                // After the last row, the entry runs to the provider value. For example, with a
                // previous end of 12000 ms and a value of 15000 ms, the new entry spans
                // 12000–15000 ms.
                SrtTime.fromMillis(duration)
            }
            add(
                position + 1,
                SubtitleEntry(
                    index = prev.index + 1,
                    startTime = prev.endTime,
                    endTime = nextStartTime,
                    text = listOf(""),
                    edited = true
                )
            )
            updateIndices()
            updateOverlapFlags()
            // Rebinds from the insertion point onward, because every later row's index shifted by
            // one.
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Inserts an empty entry in front of position, spanning from the preceding entry's end to this
     * entry's start.
     */
    fun insertItemBefore(position: Int) {
        if (position in 0 until itemCount) {
            val next = getItem(position) ?: return
            val prevEndTime = if (position > 0) {
                getItem(position - 1)?.endTime
            } else {
                null
            } ?: SrtTime(0, 0, 0, 0)
            add(
                position,
                SubtitleEntry(
                    index = next.index,
                    startTime = prevEndTime,
                    endTime = next.startTime,
                    text = listOf(""),
                    edited = true
                )
            )
            updateIndices()
            updateOverlapFlags()
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Closes any open time editor. notifyItemChanged only schedules the redraw, so by the time
     * bind runs editingPosition is already null and the row is drawn unedited.
     */
    fun clearEditingPosition() {
        editingPosition?.let { old ->
            notifyItemChanged(old)
            editingPosition = null
            isEdit = false
        }
    }

    /**
     * Returns true at the first entry whose start is not before its end, or whose start falls
     * before the previous entry's end. For example, 1000–3000 followed by 2500–4000 is invalid,
     * while 1000–3000 followed by 3000–4000 is valid.
     */
    fun hasInvalidTiming(): Boolean {
        for (i in 0 until itemCount) {
            val entry = getItem(i)
            if (entry != null && entry.startTime.toMillis() >= entry.endTime.toMillis()) {
                return true
            }
            val previousEntry = if (i > 0) getItem(i - 1) else null
            if (previousEntry != null && entry != null && previousEntry.endTime.toMillis() > entry.startTime.toMillis()) {
                return true
            }
        }
        return false
    }

    /**
     * Joins an entry with the next one. The result keeps the current entry's start, index and
     * entryId, takes the next entry's end, and appends the next entry's lines after its own. The
     * last row is ignored.
     */
    fun mergeWithNext(position: Int) {
        if (position in 0 until itemCount - 1) {
            val current = getItem(position) ?: return
            val next = getItem(position + 1) ?: return
            set(
                position,
                SubtitleEntry(
                    index = current.index,
                    startTime = current.startTime,
                    endTime = next.endTime,
                    text = current.text + next.text,
                    entryId = current.entryId
                )
            )
            // The later row is removed after set, so position still points at the merged entry.
            removeAt(position + 1)
            updateIndices()
            updateOverlapFlags()
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Mirror of mergeWithNext: the merged entry replaces the previous row, keeping its start,
     * index and entryId and ending at the current entry's end. Position 0 is ignored.
     */
    fun mergeWithPrevious(position: Int) {
        if (position in 1 until itemCount) {
            val previous = getItem(position - 1) ?: return
            val current = getItem(position) ?: return
            set(
                position - 1,
                SubtitleEntry(
                    index = previous.index,
                    startTime = previous.startTime,
                    endTime = current.endTime,
                    text = previous.text + current.text,
                    entryId = previous.entryId
                )
            )
            removeAt(position)
            updateIndices()
            updateOverlapFlags()
            // Rebinds from the merged row, which now sits one position earlier.
            notifyItemRangeChanged(position - 1, itemCount)
        }
    }

    /**
     * Null items are skipped, so the row keeps whatever it last showed.
     */
    override fun onBindViewHolder(holder: EditViewHolder, position: Int, item: SubtitleEntry?) {
        if (item == null) return
        holder.bind(item, position == selectedPosition, holder.bindingAdapterPosition)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): EditViewHolder {
       return EditViewHolder(parent)
    }

    /**
     * Removes a row, then renumbers and rechecks timing, since the removed entry's neighbours are
     * now adjacent. Out-of-range positions are ignored.
     */
    fun removeItem(position: Int) {
        if (position in 0 until itemCount) {
            removeAt(position)
            updateIndices()
            updateOverlapFlags()
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Splits an entry at the last recorded cursorPosition and divides its time range in proportion
     * to where the cursor sits in the text. Returns Left(INVALID_POSITION) for a bad row or a
     * cursor at either end of the text, Left(NEGATIVE_DURATION) when the end is before the start,
     * and Right(true) once the row has been replaced by two entries.
     */
    fun splitItem(position: Int): ContextProviders<SplitError, Boolean> {
        if (position < 0) return ContextProviders.Left(SplitError.INVALID_POSITION)
        val entry = getItem(position) ?: return ContextProviders.Left(SplitError.INVALID_POSITION)
        // The length includes the newline separators, matching the text shown in the input field,
        // so cursor offsets line up with it.
        val textLength = entry.text.joinToString("\n").length
        val cursorPos = cursorPosition
        // The cursor must fall strictly inside the text. For example, with 10 characters only
        // offsets 1 through 9 are accepted.
        if (cursorPos !in 1 until textLength) return ContextProviders.Left(SplitError.INVALID_POSITION)

        val totalDuration = entry.endTime.toMillis() - entry.startTime.toMillis()
        // A zero-length entry passes this check and splits into two zero-length halves, which are
        // then flagged.
        if (totalDuration < 0) return ContextProviders.Left(SplitError.NEGATIVE_DURATION)

        // Worked example: for an entry of 2000–6000 ms with 10 characters and the cursor at 4, the
        // ratio is 0.4 and the midpoint is 2000 + 4000 × 0.4 = 3600 ms, giving 2000–3600 and
        // 3600–6000.
        val splitRatio = cursorPos.toDouble() / textLength
        val midTimeMs = entry.startTime.toMillis() + (totalDuration * splitRatio).toLong()
        val midTime = SrtTime.fromMillis(midTimeMs)

        val fullText = entry.text.joinToString("\n")
        // Each half is trimmed before splitting into lines, so whitespace or a newline at the cut
        // is dropped rather than becoming an empty line.
        val firstText = fullText.substring(0, cursorPos).trim().split("\n")
        val secondText = fullText.substring(cursorPos).trim().split("\n")

        // Both halves are copies, so other fields carry over, but entryId is cleared on both.
        val newEntry1 = entry.copy(
            endTime = midTime,
            text = firstText,
            entryId = null
        )
        val newEntry2 = entry.copy(
            startTime = midTime,
            text = secondText,
            entryId = null
        )

        // The second add at position + 1 places the tail directly after the head.
        removeAt(position)
        add(position, newEntry1)
        add(position + 1, newEntry2)

        updateIndices()
        updateOverlapFlags()
        notifyItemRangeChanged(position, itemCount)
        return ContextProviders.Right(true)
    }

    /**
     * Opens the start editor (isStart true) or the end editor on position, or closes editing when
     * position is null. Repeating the call for the same row with the other side only switches
     * sides; otherwise the old row is redrawn closed and the new row redrawn open.
     */
    fun setEditing(position: Int?, isStart: Boolean) {
        if (position == editingPosition && secondEdit != isStart) {
            secondEdit = isStart
            position?.let { notifyItemChanged(it) }
            return
        }

        editingPosition?.let { notifyItemChanged(it) }

        editingPosition = position
        secondEdit = isStart

        position?.let { notifyItemChanged(it) }

        isEdit = editingPosition != null
    }

    /**
     * Recomputes every entry's invalid-time flags and error type in two passes, then redraws only
     * the rows whose flags were touched.
     */
    fun updateOverlapFlags() {
        changedPositions.clear()

        // First pass: reset every flagged entry to valid and record its row, so it is redrawn even
        // if it ends up valid.
        for (i in 0 until itemCount) {
            val currentEntry = getItem(i)
            if (currentEntry != null) {
                if (currentEntry.startTimeInvalid || currentEntry.endTimeInvalid) {
                    currentEntry.startTimeInvalid = false
                    currentEntry.endTimeInvalid = false
                    currentEntry.errorType = SubtitleErrorType.NO_ERROR
                    changedPositions.add(i)
                }
            }
        }

        var previousEntry: SubtitleEntry? = null
        // Second pass: check each entry against its predecessor and against itself. A null item
        // resets previousEntry, so the next row isn't compared with anything.
        for (i in 0 until itemCount) {
            val currentEntry = getItem(i)
            if (previousEntry != null && currentEntry != null) {
                val current = previousEntry
                val next = currentEntry
                // Overlap means the earlier entry ends strictly after the later one starts. For
                // example, 1000–3000 followed by 2800–5000 flags the first entry's end and the
                // second entry's start.
                if (current.endTime.toMillis() > next.startTime.toMillis()) {
                    if (!current.endTimeInvalid || !next.startTimeInvalid) {
                        current.endTimeInvalid = true
                        next.startTimeInvalid = true
                        current.errorType = SubtitleErrorType.OVERLAP_WITH_NEXT
                        next.errorType = SubtitleErrorType.OVERLAP_WITH_PREVIOUS
                        changedPositions.add(i - 1)
                        changedPositions.add(i)
                    }
                }
            }
            if (currentEntry != null) {
                // A zero- or negative-length entry flags both of its times. errorType keeps only
                // the last condition written, so here START_AFTER_END replaces an
                // OVERLAP_WITH_PREVIOUS just set on this entry.
                if (currentEntry.startTime.toMillis() >= currentEntry.endTime.toMillis()) {
                    if (!currentEntry.startTimeInvalid || !currentEntry.endTimeInvalid) {
                        currentEntry.startTimeInvalid = true
                        currentEntry.endTimeInvalid = true
                        currentEntry.errorType = SubtitleErrorType.START_AFTER_END
                        changedPositions.add(i)
                    }
                }
            }
            previousEntry = currentEntry
        }

        // Rows that were valid before and remain valid are not redrawn.
        changedPositions.forEach { position ->
            notifyItemChanged(position)
        }
    }

    /**
     * Inner class, so it reads and writes adapter state directly. It keeps its current text
     * watcher so that a rebind can detach it.
     */
    inner class EditViewHolder(
        parent: ViewGroup,
        private val binding: RecorderItemBinding =
            RecorderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The input starts unfocusable, so a tap reaches the click listener instead of focusing
         * the field directly; focus is granted only inside that handler.
         */
        init {
            binding.input.isFocusable = false
            binding.input.isFocusableInTouchMode = false

            binding.input.setOnClickListener {
                focusedPosition = bindingAdapterPosition
                focusChangeListener.onItemSelected(bindingAdapterPosition)
                binding.input.isFocusable = true
                binding.input.isFocusableInTouchMode = true
                binding.input.requestFocus()
                KeyboardUtils.showSoftInput(binding.input)
                // Posted so that selectionStart is read after the tap has placed the cursor;
                // splitItem later uses this value.
                binding.input.post {
                    cursorPosition = binding.input.selectionStart
                }
                // Reports the click to the analytics auto-track helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Losing focus makes the field unfocusable again, so the next tap goes through the
            // click handler once more.
            binding.input.setOnFocusChangeListener { _, hasFocus ->
                focusChangeListener.onFocusChanged(hasFocus, bindingAdapterPosition)
                if (!hasFocus) {
                    binding.input.isFocusable = false
                    binding.input.isFocusableInTouchMode = false
                }
            }
        }

        private var textWatcher: TextWatcher? = null

        /**
         * Clones the bottom layout's current constraints, reconnects the time labels and status
         * text for the given mode, and applies the result back. Connections not listed here carry
         * over from the cloned state.
         */
        private fun applyConstraints(binding: RecorderItemBinding, mode: EditMode) {
            val contentBinding = binding
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.bottomLayout)

            when (mode) {
                EditMode.UNEDITED -> {
                    // 默认状态
                    constraintSet.connect(contentBinding.timeText.id, ConstraintSet.TOP, contentBinding.bottomLayout.id, ConstraintSet.TOP)
                    constraintSet.connect(contentBinding.valueText.id, ConstraintSet.TOP, contentBinding.bottomLayout.id, ConstraintSet.TOP)
                    constraintSet.connect(contentBinding.timeText.id, ConstraintSet.BOTTOM, contentBinding.bottomLayout.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(contentBinding.valueText.id, ConstraintSet.BOTTOM, contentBinding.bottomLayout.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.TOP, contentBinding.timeText.id, ConstraintSet.TOP)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.BOTTOM, contentBinding.timeText.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.START, contentBinding.timeText.id, ConstraintSet.END)
                }
                EditMode.EDIT_START_TIME -> {
                    // 编辑开始时间
                    constraintSet.connect(contentBinding.valueText.id, ConstraintSet.TOP, contentBinding.contentLayout.id, ConstraintSet.TOP)
                    constraintSet.connect(contentBinding.valueText.id, ConstraintSet.BOTTOM, contentBinding.contentLayout.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.TOP, contentBinding.contentLayout.id, ConstraintSet.TOP)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.BOTTOM, contentBinding.contentLayout.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.START, contentBinding.contentLayout.id, ConstraintSet.END)
                }
                EditMode.EDIT_END_TIME -> {
                    // 编辑结束时间
                    constraintSet.connect(contentBinding.timeText.id, ConstraintSet.TOP, contentBinding.container.id, ConstraintSet.TOP)
                    constraintSet.connect(contentBinding.timeText.id, ConstraintSet.BOTTOM, contentBinding.container.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.TOP, contentBinding.timeText.id, ConstraintSet.TOP)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.BOTTOM, contentBinding.timeText.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(contentBinding.statusText.id, ConstraintSet.START, contentBinding.timeText.id, ConstraintSet.END)
                }
            }

            constraintSet.applyTo(binding.bottomLayout)
        }

        /**
         * The start controls (subtitleText, hintText) and end controls (titleText, detailText) are
         * enabled only when moving that time 100 ms later stays at or below the provider value, or
         * moving it 100 ms earlier stays above zero. For example, a start of 50 ms disables
         * hintText.
         */
        private fun updateTimeButtons(item: SubtitleEntry) {
            val duration = durationProvider.getCurrentPosition2()
            val buffer = 100L

            binding.subtitleText.isEnabled = (item.startTime.toMillis() + buffer) <= duration
            binding.hintText.isEnabled = (item.startTime.toMillis() - buffer) > 0
            binding.titleText.isEnabled = (item.endTime.toMillis() + buffer) <= duration
            binding.detailText.isEnabled = (item.endTime.toMillis() - buffer) > 0
        }

        /**
         * Draws start-time widgets in red with the error background when startTimeInvalid is set,
         * and end-time widgets likewise for endTimeInvalid. Both branches always set a value, so a
         * recycled row never keeps its old colours.
         */
        private fun updateColors(item: SubtitleEntry) {
            val grey = Color.parseColor("#9DA9B9")
            val red = Color.parseColor("#FF3D3D")

            val startTimeColor = if (!item.startTimeInvalid) grey else red
            val endTimeColor = if (item.endTimeInvalid) red else grey

            val startButtonBg = if (!item.startTimeInvalid) R.drawable.sub_craft_time_normal else R.drawable.sub_craft_time_error
            val startButtonDisabledBg = if (!item.startTimeInvalid) R.drawable.sub_craft_time_normal else R.drawable.sub_craft_time_error
            val startLayoutBg = if (!item.startTimeInvalid) R.drawable.sub_craft_time_normal else R.drawable.sub_craft_time_error

            val endButtonBg = if (item.endTimeInvalid) R.drawable.sub_craft_time_error else R.drawable.sub_craft_time_normal
            val endButtonDisabledBg = if (item.endTimeInvalid) R.drawable.sub_craft_time_error else R.drawable.sub_craft_time_normal
            val endLayoutBg = if (item.endTimeInvalid) R.drawable.sub_craft_time_error else R.drawable.sub_craft_time_normal

            binding.timeText.setTextColor(startTimeColor)
            binding.actionText.setTextColor(startTimeColor)
            binding.subtitleText.setBackgroundResource(startButtonBg)
            binding.hintText.setBackgroundResource(startButtonDisabledBg)
            binding.contentLayout.setBackgroundResource(startLayoutBg)

            binding.valueText.setTextColor(endTimeColor)
            binding.durationText.setTextColor(endTimeColor)
            binding.titleText.setBackgroundResource(endButtonBg)
            binding.detailText.setBackgroundResource(endButtonDisabledBg)
            binding.container.setBackgroundResource(endLayoutBg)
        }


        /**
         * Detaches the previous watcher first, so the setText below can't write into the old
         * entry. It then lays out the editors, fills in texts, colours and buttons, restores the
         * cursor, and attaches a watcher for this entry.
         */
        fun bind(item: SubtitleEntry, isSelected: Boolean, position: Int) {
            textWatcher?.let { binding.input.removeTextChangedListener(it) }

            val isEditingPosition = position == editingPosition
            val isEditingStart = secondEdit

            // Start-editing hides timeText and shows contentLayout and icon; end-editing hides
            // valueText and shows container and actionIcon.
            binding.timeText.visibility = if (isEditingPosition && isEditingStart) View.GONE else View.VISIBLE
            binding.valueText.visibility = if (isEditingPosition && !isEditingStart) View.GONE else View.VISIBLE

            if (isEditingPosition) {
                if (isEditingStart) {
                    applyConstraints(binding, EditMode.EDIT_START_TIME)
                } else {
                    applyConstraints(binding, EditMode.EDIT_END_TIME)
                }
            } else {
                applyConstraints(binding, EditMode.UNEDITED)
            }

            binding.contentLayout.visibility = if (isEditingPosition && isEditingStart) View.VISIBLE else View.GONE
            binding.icon.visibility = if (isEditingPosition && isEditingStart) View.VISIBLE else View.GONE
            binding.container.visibility = if (isEditingPosition && !isEditingStart) View.VISIBLE else View.GONE
            binding.actionIcon.visibility = if (isEditingPosition && !isEditingStart) View.VISIBLE else View.GONE

            binding.timeText.text = item.startTime.toVttString()
            binding.valueText.text = item.endTime.toVttString()

            binding.actionText.text = item.startTime.toVttString()
            binding.durationText.text = item.endTime.toVttString()

            // Set while no watcher is attached, so loading the text doesn't mark the entry edited.
            binding.input.setText(item.text.joinToString("\n"))

            val textColor = if (isSelected) Color.parseColor("#1675FE")
            else Color.parseColor("#0E1B2E")
            binding.input.setTextColor(textColor)

            updateTimeButtons(item)

            updateColors(item)

            // Only the focused row gets its cursor restored. The offset is clamped to the text
            // length, so a shorter text can't push setSelection out of range.
            focusedPosition?.let { focusedPos ->
                if (position == focusedPos) {
                    val position = cursorPosition.coerceAtMost(binding.input.text.length)
                    binding.input.setSelection(position)
                }
            }

            // The watcher captures this item and position, so it edits exactly the entry bound
            // here until the next rebind replaces it.
            val newWatcher = SubtitleTextWatcher(item, position, this@SubtitleAdapter)
            binding.input.addTextChangedListener(newWatcher)
            textWatcher = newWatcher
        }

        /**
         * Writes each text change back into the bound entry and keeps cursorPosition current for
         * the focused row.
         */
        inner class SubtitleTextWatcher(
            private val item: SubtitleEntry,
            private val position: Int,
            private val adapter: SubtitleAdapter
        ) : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Splits on newline, the inverse of the join used in bind. The entry is marked
                // edited on every change.
                item.text = s.toString().split("\n")
                item.edited = true
                // Posted so the cursor is read after the edit settles; the position check stops
                // other rows from overwriting the focused row's cursor.
                binding.input.post {
                    if (adapter.focusedPosition == position) {
                        cursorPosition = binding.input.selectionStart
                    }
                }
            }
        }
    }

    /**
     * Its value is read fresh on each call: as the end of an entry appended after the last row,
     * and as the upper bound in updateTimeButtons.
     */
    interface DurationProvider {
        fun getCurrentPosition2(): Long
    }

    /**
     * Receives the tapped row from the input's click handler, and each row's focus gains and
     * losses, along with the holder's current adapter position.
     */
    interface FocusChangeListener {
        fun onItemSelected(position: Int)
        fun onFocusChanged(hasFocus: Boolean, position: Int)
    }
}
