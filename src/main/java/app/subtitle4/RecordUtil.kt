/*
 * Shows the format-limit and import-limit confirm dialogs on a BaseActivity, storing each one in
 * the activity's shared okCancelDialog field. The left button runs cancel and the right button
 * runs block. While either dialog is showing, the other one cannot open.
 */
package app.subtitle4

import androidx.lifecycle.lifecycleScope

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

import kotlinx.coroutines.launch

import dialogs.DialogUtils

fun BaseActivity.showFormatLimitDialog(
        block: () -> Unit,
        cancel: () -> Unit
) {
    // lifecycleScope ties the launch to the activity's lifecycle, so nothing is shown once the
    // activity is destroyed.
    lifecycleScope.launch {
        // Returning early while a dialog is showing stops repeated calls from stacking dialogs on
        // top of each other.
        if (DialogUtils.isShowing(okCancelDialog)) {
            return@launch
        }
        okCancelDialog = OkCancelDialog(this@showFormatLimitDialog)
                .setContent(getString(R.string.format_limit_tips))
                .setRightBtnText(
                        getString(
                                R.string.convert_now
                        )
                )
                .setLeftBtnText(getString(R.string.cancel))
                .setCallback(object : OkCancelDialog.OkCancelCallback {
                    override fun onLeftClick() {
                        cancel()
                    }

                    override fun onRightClick() {
                        block()
                    }
                })
        DialogUtils.show(okCancelDialog)
    }
}

fun BaseActivity.showImportLimitDialog(
        block: () -> Unit,
        cancel: () -> Unit
) {
    lifecycleScope.launch {
        if (DialogUtils.isShowing(okCancelDialog)) {
            return@launch
        }
        // The same left-cancel, right-block layout is used with different text, and it goes into
        // the same okCancelDialog field.
        okCancelDialog = OkCancelDialog(this@showImportLimitDialog)
                .setContent(getString(R.string.import_limit_tips_new))
                .setRightBtnText(getString(R.string.auto_split))
                .setLeftBtnText(getString(R.string.known))
                .setCallback(object : OkCancelDialog.OkCancelCallback {
                    override fun onLeftClick() {
                        cancel()
                    }

                    override fun onRightClick() {
                        block()
                    }
                })
        DialogUtils.show(okCancelDialog)
    }
}
