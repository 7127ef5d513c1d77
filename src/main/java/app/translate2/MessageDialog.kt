/*
 * Modal dialog built from InfoPanelBinding and set up through chained setters that return the
 * dialog. Title, right-button text and single-button mode are kept in fields and applied again in
 * show(). labelSubtitle acts as confirm and labelTitle as cancel. A click, or the Back key, calls
 * the matching ConfirmCallback method and then dismisses the dialog.
 */
package app.translate2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.solnero.androidrecorder.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.databinding.InfoPanelBinding

class MessageDialog(context: Context) : Dialog(context, R.style.MessageDialog) {
  /**
   * Inflated lazily on first access, so setters called before onCreate create the views that
   * setContentView later attaches.
   */
  private val binding by lazy { InfoPanelBinding.inflate(layoutInflater) }
  private var singleButtonMode = false
  private var title = ""
  private var rightButtonText = ""
  private var callback: ConfirmCallback? = null

  fun setCallback(callback: ConfirmCallback): MessageDialog {
    this.callback = callback
    return this
  }


  fun setMessageText(text: String): MessageDialog {
    binding.labelLeft.text = text
    return this
  }


  /**
   * When the dialog is not showing, only the field is stored and show() applies it later. Empty
   * text leaves the current label untouched.
   */
  fun setDialogTitle(text: String): MessageDialog {
    title = text
    if (isShowing) {
      if (text.isNotEmpty()) {
        binding.labelTitle.text = text
      }
    }
    return this
  }


  fun setRightButtonText(text: String): MessageDialog {
    rightButtonText = text
    // Empty text keeps the label's current text. Otherwise the label updates at once, even before
    // show().
    if (!TextUtils.isEmpty(rightButtonText))
      binding.labelSubtitle.text = text
    return this
  }


  /**
   * Single mode hides labelTitle, which is the cancel target, along with its divider, leaving only
   * the confirm label.
   */
  fun setSingleButtonMode(single: Boolean): MessageDialog {
    singleButtonMode = single;
    if (single) {
      binding.labelTitle.visibility = View.GONE;
      binding.divider.visibility = View.GONE;
    } else {
      binding.labelTitle.visibility = View.VISIBLE;
      binding.divider.visibility = View.VISIBLE;
    }
    return this
  }


  fun setHintText(text: String): MessageDialog {
    binding.labelRight.text = text
    return this
  }

  /**
   * Back reports onBack, not onCancel, and then dismisses.
   */
  override fun onBackPressed() {
    callback?.onBack()
    dismiss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Touches outside the dialog never close it, so it closes only through a label click or Back.
    setCanceledOnTouchOutside(false)
    setContentView(binding.root)
  }

  /**
   * Settings are applied after super.show(), which runs onCreate on the first show. By then
   * isShowing is true, so setDialogTitle writes the stored title.
   */
  override fun show() {
    super.show()
    binding.labelSubtitle.setOnClickListener(::onConfirmClick)
    binding.labelTitle.setOnClickListener(::onCancelClick)
    setSingleButtonMode(this.singleButtonMode)
    setRightButtonText(this.rightButtonText);
    setDialogTitle(this.title)
    setCanceledOnTouchOutside(false);
  }

  @SensorsDataInstrumented
  private fun onConfirmClick(view: View?) {
    // The callback runs before dismiss. With no callback set, the click only dismisses.
    callback?.onConfirm()
    dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @SensorsDataInstrumented
  private fun onCancelClick(view: View?) {
    callback?.onCancel()
    dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  interface ConfirmCallback {
    fun onConfirm()
    fun onBack()
    fun onCancel()
  }
}
