/*
 * Offers a bottom sheet of four share targets and a cancel row. show() stores the mode and the
 * callback before showing, and the row listeners set in onCreate read both fields at click time,
 * so each pick reports the mode from the latest show() call together with its menu type.
 */
package com.solnero.androidrecorder.view.dialog.share

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

/**
 * Where a recording's share link goes: WeChat friends, Moments, QQ or the system share sheet. The
 * mode (private or public link) is handed back with the app picked.
 */
class ShareToAppSelectDialog(context: Context) : BaseDialog(context) {

    private var mode = EnAudioShareMode.PUBLIC_SHARE
    private var onSelected: ((EnAudioShareMode, EnShareMenuType) -> Unit)? = null

    fun show(mode: EnAudioShareMode, onSelected: (EnAudioShareMode, EnShareMenuType) -> Unit) {
        this.mode = mode
        this.onSelected = onSelected
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_to_app_select)
        setBottomDialog()
        pick(R.id.share_app_wechat, EnShareMenuType.ShareWeChat)
        pick(R.id.share_app_friends, EnShareMenuType.ShareFriends)
        pick(R.id.share_app_qq, EnShareMenuType.ShareQQ)
        pick(R.id.share_app_more, EnShareMenuType.ShareMore)
        findViewById<View>(R.id.share_cancel)?.setOnClickListener { dismiss() }
    }

    /**
     * Wires one row, skipping a missing view; a pick calls back but leaves the sheet open, and
     * here only the cancel row dismisses it.
     */
    private fun pick(id: Int, type: EnShareMenuType) {
        findViewById<View>(id)?.setOnClickListener { onSelected?.invoke(mode, type) }
    }
}
