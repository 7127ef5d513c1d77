package com.solnero.androidrecorder.module.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager

/** Window set-up shared by the app's centred dialogs. */
object DialogHelper {
    /** Centred, 80% of the screen width, on a transparent window background (the layout draws its card). */
    @JvmStatic
    fun setupWindow(dialog: Dialog) {
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        val width = (dialog.context.resources.displayMetrics.widthPixels * 0.8f).toInt()
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
