/*
 * Shows a full-screen retention dialog where the user picks WeChat or Alipay and then confirms or
 * cancels, with a countdown shown in hour, minute and second fields. The caller sets the starting
 * method and the shortcut flag, then calls show(), which syncs the two check views to that method.
 * Every confirming exit (OK, timer end, or cancel while fromShortCut is true) goes through
 * onClickOkBtn. onClickOkBtn reports the chosen method to the callback before onConfirm. The timer
 * starts in onCreate and is cancelled in dismiss().
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.experiment.abtest.AbTestType
import com.solnero.androidrecorder.experiment.abtest.AbTestConfig
import com.solnero.androidrecorder.databinding.KeepPayDialogBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.common.thread.ThreadUtils
import com.solnero.androidrecorder.business.buy.promo.PayPromoState
import com.solnero.androidrecorder.utils.Logger
import com.solnero.androidrecorder.utils.ResUtils
import com.solnero.androidrecorder.utils.dialog.DialogUtils
import com.solnero.androidrecorder.view.timer.CountDownTimer
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class KeepPayDialogC(context: Context, var callback: KeepPayDialogListener) :
    BaseDialog(context, R.style.FullDialogStyle) {

    val abTestType: AbTestType?
        get() = AbTestConfig.getInstance().type

    private val tag = "KeepPayDialogB"
    private lateinit var mBinding: KeepPayDialogBinding
    /**
     * Starting method, read only by show(); after that the check views' selected state, not this
     * field, decides what onClickOkBtn reports.
     */
    private var mPayMethod: EnPayMethodKey = EnPayMethodKey.PAY_METHOD_WECHAT
    /**
     * When true, cancelling by button or outside touch confirms payment instead.
     */
    private var fromShortCut = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = KeepPayDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.okBtn.setOnClickListener {
            onClickOkBtn()
        }
        mBinding.cancelBtn.setOnClickListener {
            onClickCancelBtn()
        }
        mBinding.alipayLayout.setOnClickListener {
            onClickAliPayBtn()
        }
        mBinding.alipayCheck.setOnClickListener {
            onClickAliPayBtn()
        }
        mBinding.wechatLayout.setOnClickListener {
            onClickWeChatPayBtn()
        }
        mBinding.wechatCheck.setOnClickListener {
            onClickWeChatPayBtn()
        }
        // The timer property is built during construction, so it already exists here; it keeps
        // running until dismiss() cancels it.
        mCountDownTimer.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch outside the window counts as cancel, so it also confirms when fromShortCut is
        // set.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }

    override fun setFromShortCut(fromShortCut: Boolean) {
        this.fromShortCut = fromShortCut
    }

    override fun setPayMethod(payMethod: EnPayMethodKey) {
        mPayMethod = payMethod
    }

    /**
     * Call setPayMethod before this, because the check views are set from mPayMethod only here;
     * any method other than WeChat selects Alipay.
     */
    override fun show() {
        super.show()
        if (mPayMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
            mBinding.wechatCheck.isSelected = true
            mBinding.alipayCheck.isSelected = false
        } else {
            mBinding.wechatCheck.isSelected = false
            mBinding.alipayCheck.isSelected = true
        }
        val title = ResUtils.getString(R.string.statistic_keep_the_popup)
        //统计
        trackEventView(context, title, "", "")
    }

    /**
     * The two checks are kept mutually exclusive so onClickOkBtn can decide from wechatCheck
     * alone.
     */
    private fun onClickWeChatPayBtn() {
        mBinding.alipayCheck.isSelected = false
        mBinding.wechatCheck.isSelected = true
    }

    private fun onClickAliPayBtn() {
        mBinding.alipayCheck.isSelected = true
        mBinding.wechatCheck.isSelected = false
    }

    private fun onClickCancelBtn() {
        if (fromShortCut) {
            //从快捷方式进入时直接支付
            onClickOkBtn()
            return
        }
        Logger.e(tag, "onClickCancelBtn")
        // Records that the offer was declined before the listener's onCancel runs.
        PayPromoState.isKeepPayClicked = false
        callback.onCancel()
        DialogUtils.dismissDialog(this)
    }

    private fun onClickOkBtn() {
        Logger.e(tag, "onClickOkBtn")
        //统计
        trackHdEventButtonClick(R.string.statistic_keep_the_popup, R.string.hd_event_btn_dialog_keep_pay_ok)
        PayPromoState.isKeepPayClicked = true
        // Any state without wechatCheck selected is reported as Alipay.
        if (mBinding.wechatCheck.isSelected) {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_WECHAT)
        } else {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_ALI)
        }
        // onPayMethodSelected always precedes onConfirm, so the listener knows the method when
        // confirming.
        callback.onConfirm()
        DialogUtils.dismissDialog(this)
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the countdown so onFinish cannot confirm payment after the dialog is gone.
        mCountDownTimer.cancel()
    }

    /**
     * 倒计时: 刷新倒计时UI, 结束后按确认支付处理
     */
    private val mCountDownTimer: CountDownTimer =
        object : CountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished >= 0) {
                    onTickShow(millisUntilFinished)
                }
            }

            override fun onFinish() {
                Logger.e(tag, "onFinish ")
                // When the countdown runs out the dialog confirms with the currently selected
                // method, posted to the main thread because it touches views and dismisses the
                // dialog.
                ThreadUtils.runOnMainThread { onClickOkBtn() }
            }
        }

    private fun onTickShow(millisUntilFinished: Long) {
        Logger.e(tag, "onTick $millisUntilFinished")
        // The remaining time is treated as an instant after the epoch in UTC, so the minute and
        // second fields give the time left without a local zone offset; for 125000 ms the hour is
        // 0, minute 2 and second 5.
        val displayTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val serverTime = Date(millisUntilFinished)
        displayTime.time = serverTime
        val hour = millisUntilFinished / TimeUnit.HOURS.toMillis(1)
        mBinding.hourText.text = String.format("%02d", hour)
        val minute = displayTime[Calendar.MINUTE]
        mBinding.minuteText.text = String.format("%02d", minute)
        val second = displayTime[Calendar.SECOND]
        mBinding.secondText.text = String.format("%02d", second)
    }
}
