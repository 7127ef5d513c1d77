/*
 * Shows the caller's speaker adapter as a list and passes its taps to Callback. A tap sends the
 * line's id with the speaker's number, name and color, then closes the dialog. A long press hands
 * over the item and its position for editing.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.subtitle2.SpeakerAdapter
import com.solnero.androidrecorder.R

/**
 * The multi-speaker proofreading screen's speaker picker: the file's speakers (the line's own one
 * checked). A tap gives the line that speaker, a long press edits the speaker, the add row adds
 * one.
 */
class SpeakerListDialog(
    context: Context,
    private val subtitleId: Int,
    private val adapter: SpeakerAdapter?,
    private val callback: Callback
) : Dialog(context, R.style.DefaultDialogTheme) {

    interface Callback {
        fun onAddSpeaker()
        fun onEditSpeaker(speakerItem: com.solnero.androidrecorder.data.items.SpeakerItem, position: Int)
        fun onSelectSpeaker(subtitleId: Int, speakerNum: Int, speakerName: String, colorIndex: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_speaker_list)
        val list = findViewById<RecyclerView>(R.id.speaker_list)
        list.layoutManager = LinearLayoutManager(context)
        // With a null adapter the list stays empty and no item listeners are set; the add row
        // still works.
        list.adapter = adapter
        adapter?.setOnItemClickListener { a, _, position ->
            val item = a.getItem(position) ?: return@setOnItemClickListener
            callback.onSelectSpeaker(subtitleId, item.speakerNum, item.speakerName, item.colorIndex)
            dismiss()
        }
        adapter?.setOnItemLongClickListener { a, _, position ->
            a.getItem(position)?.let { callback.onEditSpeaker(it, position) }
            // Reports the long press as handled, even when no item was found.
            true
        }
        // The dialog stays open after the request to add a speaker.
        findViewById<TextView>(R.id.add_speaker).setOnClickListener { callback.onAddSpeaker() }
    }
}
