package com.solnero.androidrecorder.view.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnero.androidrecorder.module.base.dialog.BaseDialogFragment

/**
 * One translated line shown over the whole screen, in large type (the voice translate list's
 * "full screen" menu). The title style is the row's speaker side (record type 1 left, 2 right),
 * which sets the side the text is aligned to. A tap closes it.
 */
class FullScreenDisplayDialog : BaseDialogFragment() {
    private var title: String = ""
    private var titleStyle: Int = 1

    fun setTitle(title: String): FullScreenDisplayDialog {
        this.title = title
        return this
    }

    fun setTitleStyle(style: Int): FullScreenDisplayDialog {
        titleStyle = style
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
            gravity = Gravity.CENTER_VERTICAL or (if (titleStyle == 2) Gravity.END else Gravity.START)
            setOnClickListener { dismissAllowingStateLoss() }
        }
    }

    override fun onStart() {
        super.onStart()
        setFullScreenLayout()
    }
}
