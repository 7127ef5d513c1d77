/*
 * Shows a two-item list and passes the tap to the listener: the first string (video) calls onOk,
 * the second (photo) calls onCancel.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.solnero.androidrecorder.R

/**
 * The dubbing picker's camera choice: record a video (onOk) or take a photo (onCancel).
 */
class TakePhotoDialog(private val context: Context) {

    /**
     * Stays null until setClickListener runs; a tap before that only closes the dialog.
     */
    private var listener: DialogOkCancelListener? = null

    fun setClickListener(listener: DialogOkCancelListener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(R.string.take_photo_dialog_video), context.getString(R.string.take_photo_dialog_photo))) { dialog, which ->
                dialog.dismiss()
                // which is the index of the tapped string in the array. Closing the dialog without
                // a tap calls neither callback.
                if (which == 0) listener?.onOk() else listener?.onCancel()
            }
            .show()
    }
}
