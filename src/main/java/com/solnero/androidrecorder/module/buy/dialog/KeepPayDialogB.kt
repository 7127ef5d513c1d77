/*
 * Shows a payment-retention dialog with a three-minute countdown, a WeChat/Alipay choice and links
 * to the user and VIP agreements. The owner sets the pay method and shortcut flag before show(),
 * and show() marks the matching check box. Confirming reports the selected method and then a
 * continue request to the callback. Cancelling, or touching outside, resets the promo state and
 * reports cancel, unless the dialog came from a shortcut, in which case it acts like confirm. The
 * dialog closes when the timer runs out, and the timer is cancelled whenever the dialog is
 * dismissed.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import com.welbevel.utilslib.utils.SpanUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.common.locale.util.LocaleUtils
import com.solnero.androidrecorder.common.thread.ThreadUtils
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.usecase.WebViewUseCase
import com.solnero.androidrecorder.databinding.DialogKeepPayBinding
import com.solnero.androidrecorder.experiment.abtest.AbTestConfig
import com.solnero.androidrecorder.experiment.abtest.AbTestType
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.webview.activity.WebViewActivity
import com.solnero.androidrecorder.payment.keep.state.PayPromoState
import com.solnero.androidrecorder.store.TransientDataProvider
import com.solnero.androidrecorder.utils.Logger
import com.solnero.androidrecorder.utils.ResUtils
import com.solnero.androidrecorder.utils.dialog.DialogUtils
import com.solnero.androidrecorder.view.timer.CountDownTimer
import com.solnero.androidrecorder.web.agreement.AgreementProvider
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * @说明: 挽留支付弹窗
 */
class KeepPayDialogB(context: Context, var callback: KeepPayDialogListener) :
    BaseDialog(context, 2131886848) {

    private val tag = "KeepPayDialogB"

    /**
     * Default pay method, used only by show() to pick the initial selection; after that the check
     * boxes hold the choice.
     */
    private var mPayMethod = EnPayMethodKey.PAY_METHOD_WECHAT
    /**
     * When true, every cancel path is turned into a confirm.
     */
    private var fromShortCut = false
    private lateinit var mBinding: DialogKeepPayBinding

    /**
     * Runs for 180 seconds (3 minutes) and is started in onCreate, so the countdown begins when
     * the dialog is first built.
     */
    private val mCountDownTimer: CountDownTimer = object : CountDownTimer(
        TimeUnit.MINUTES.toSeconds(3)
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Negative remaining times are skipped so the labels never show a value below zero.
            if (millisUntilFinished >= 0) {
                onTickShow(millisUntilFinished)
            }
        }

        override fun onFinish() {
            Logger.e(tag, "onFinish ")
            // Dismissal is posted to the main thread because the dialog's views must be touched
            // there.
            ThreadUtils.runOnMainThread {
                DialogUtils.dismissDialog(this@KeepPayDialogB)
            }
        }
    }


    override fun dismiss() {
        super.dismiss()
        // Cancelling here stops further ticks from writing to the labels of a closed dialog.
        mCountDownTimer.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = DialogKeepPayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.btnOk.setOnClickListener {
            onClickOkBtn()
        }
        mBinding.btnCancel.setOnClickListener {
            onClickCancelBtn()
        }
        mBinding.aliPayLayout.setOnClickListener {
            onClickAliPayBtn()
        }
        mBinding.aliPayCheck.setOnClickListener {
            onClickAliPayBtn()
        }
        mBinding.weChatPayLayout.setOnClickListener {
            onClickWeChatPayBtn()
        }
        mBinding.weChatPayCheck.setOnClickListener {
            onClickWeChatPayBtn()
        }
        initUserAgreement()
        // The timer starts after the views are bound, because its first tick writes to mBinding.
        mCountDownTimer.start()
    }

    private fun initUserAgreement() {
        //中文环境的用户协议做特殊处理。其他语言走简单点击跳转方式
        if (LocaleUtils.isChineseLocale(mBinding.tvAgreement.context)) {
            val text1 =
                ResUtils.getString(R.string.pre_dpts_checked)
            val text2 =
                ResUtils.getString(R.string.pro_member_deal)
            val text3 =
                ResUtils.getString(R.string.empower_agreement_deal)
            val builder = SpanUtils.with(mBinding.tvAgreement)
            builder.append(text1)
            builder.append("《")
            builder.append(text2)
            // The click span is set right after the title is appended and before the closing
            // bracket, so it applies to the title text.
            builder.setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    go2UserAgreement()
                }
            })
            builder.append("》")
            builder.append("及")
            builder.append("《")
            builder.append(text3)
            builder.setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    go2VIPPayAgreement()
                }
            })
            builder.append("》")
            builder.create()
        } else {
            mBinding.tvAgreement.setText(R.string.dialog_keep_user_deal)

            mBinding.tvAgreement.setOnClickListener {
                go2UserAgreement()
            }
        }
    }

    /**
     * 跳转到用户协议
     */
    private fun go2UserAgreement() {
        trackTask(R.string.track_user_agreement)
        val intent = Intent(context, WebViewActivity::class.java)
        // The agreement URL goes to WebViewActivity through the shared TransientDataProvider, not
        // through intent extras, so it has to be set before startActivity.
        TransientDataProvider.getInstance().setWebViewUseCase(
            WebViewUseCase(
                "",
                AgreementProvider.getUserAgreementUrl(context),
                100
            )
        )
        context.startActivity(intent)

    }

    /**
     * 跳转到开通VIP协议
     */
    private fun go2VIPPayAgreement() {
        trackTask(R.string.track_buy_pro_user_agreement)
        val intent = Intent(context, WebViewActivity::class.java)
        TransientDataProvider.getInstance().setWebViewUseCase(
            WebViewUseCase(
                "",
                AgreementProvider.getVipPayAgreementUrl(context),
                106
            )
        )
        context.startActivity(intent)
    }

    private fun onClickAliPayBtn() {
        // The two check boxes act as one radio group: selecting one always clears the other.
        mBinding.aliPayCheck.isSelected = true
        mBinding.weChatPayCheck.isSelected = false
    }

    private fun onClickWeChatPayBtn() {
        mBinding.aliPayCheck.isSelected = false
        mBinding.weChatPayCheck.isSelected = true
    }

    @SuppressLint("SetTextI18n")
    private fun onTickShow(millisUntilFinished: Long) {
        Logger.e(tag, "onTick $millisUntilFinished")
        val date = Date(millisUntilFinished)
        // A UTC calendar is used so the local time-zone offset does not shift the minute and
        // second fields of a duration. For example, 125000 ms gives hour 00, minute 02, second 05.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date
        // Hours come from whole-hour division rather than from the calendar, so a value of 24
        // hours or more would not wrap.
        mBinding.tvHour.text = String.format("%02d", millisUntilFinished / TimeUnit.HOURS.toMillis(1))
        mBinding.tvMinute.text = String.format("%02d", calendar[Calendar.MINUTE])
        mBinding.tvSecond.text = String.format("%02d", calendar[Calendar.SECOND])
    }

    override fun setPayMethod(payMethod: EnPayMethodKey) {
        mPayMethod = payMethod
    }

    override fun setFromShortCut(fromShortCut: Boolean) {
        this.fromShortCut = fromShortCut
    }

    fun getAbTestType(): AbTestType {
        return AbTestConfig.getInstance().getAbTestType()
    }

    override fun show() {
        // super.show() comes first because Dialog runs onCreate on the first show, and mBinding is
        // only initialized there.
        super.show()
        if (mPayMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
            mBinding.weChatPayCheck.isSelected = true
            mBinding.aliPayCheck.isSelected = false

        } else {

            mBinding.weChatPayCheck.isSelected = false
            mBinding.aliPayCheck.isSelected = true
        }
        trackEventView(
            context, ResUtils.getString(R.string.statistic_keep_the_popup),
            "", ""
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {

            // The outside touch goes through the same cancel path as the cancel button, and the
            // event is still passed on to the base handler.
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }

    private fun onClickCancelBtn() {

        if (fromShortCut) {
            onClickOkBtn()
        } else {
            Logger.e(tag, "onClickCancelBtn")
            // The promo state is reset only on a real cancel; the shortcut branch keeps it and
            // continues to payment.
            PayPromoState.reset()
            callback.onCancel()
            DialogUtils.dismissDialog(this)
        }
    }

    private fun onClickOkBtn() {
        Logger.e(tag, "onClickOkBtn")
        trackHdEventButtonClick(R.string.statistic_keep_the_popup, R.string.continue_pay)
        // The continue flag is set before the callbacks run, so handlers can already see it.
        PayPromoState.setContinuePay(true)
        // The choice is read from the check box state rather than mPayMethod, so it reflects the
        // user's last tap; if WeChat is not selected, Alipay is assumed.
        if (mBinding.weChatPayCheck.isSelected) {
            //微信支付
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_WECHAT)
        } else {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_ALI)
        }
        // The method is always reported before onContinuePay, so the callback knows which method
        // to use when continuing.
        callback.onContinuePay()
        DialogUtils.dismissDialog(this)
    }
}
