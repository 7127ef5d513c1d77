/*
 * Full-screen payment-retention dialog that offers a discounted offer before the user leaves
 * checkout. onCreate inflates the binding, and initViews applies channel-specific sizing, coupon
 * text and protocol links, hides the payment controls and plays a one-shot start animation. When
 * that animation ends, the animator listener reveals the controls, starts the countdown on
 * non-Huawei channels and loops the cycle animation. Payment choice lives only in the selected
 * state of secondIcon (Ali) and thirdIcon (WeChat); confirm reads it and reports through the
 * callback, while cancel reports a cancel. setPayMethod and setFromShortCut take effect only if
 * called before show or a cancel.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.config.UrlConfig
import app.core.UseCaseRegistry
import app.databinding.RecordPlaybackBinding
import app.pay.PayDataUtil
import app.prefs3.AbTestGroup
import app.util.Logger
import app.util.TextResources
import channel.ChannelResolver
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.usecase.WebViewUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.webview.activity.WebViewActivity
import thread.ThreadUtils
import timer.CountDownTimer
import ui.DialogUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The callback receives onPayMethodSelected then onPayConfirm on confirm, or onPayCancel on
 * cancel; each path then dismisses the dialog.
 */
class KeepPayDialog(context: Context, var callback: PayMethodListener) : BaseDialog(context, R.style.full_screen_dialog) {
    private val tag = "KeepPayDialog"
    private lateinit var mBinding: RecordPlaybackBinding
    /**
     * Read only in show() to pick the initial icon; the method reported on confirm comes from the
     * icons' selected state, not from this field.
     */
    private var mPayMethod = EnPayMethodKey.PAY_METHOD_WECHAT
    /**
     * When true, every cancel path (close icon or outside touch) behaves as a confirm.
     */
    private var fromShortCut = false
    /**
     * Started only after the start animation ends on non-Huawei channels, and cancelled in
     * dismiss().
     */
    private var mCountDownTimer: CountDownTimer

    init {
        //倒计时3分钟
        val minute3: Long = TimeUnit.MINUTES.toSeconds(3)
        // The duration passed is 180, three minutes expressed in seconds; onTick's value is read
        // as milliseconds by onTickShow.
        mCountDownTimer = object : CountDownTimer(minute3) {
            override fun onTick(msec: Long) {
                // Negative tick values are dropped so the labels never show a negative time.
                if (msec >= 0) onTickShow(msec)
            }

            override fun onFinish() {
                Logger.e(tag, "onFinish ")
                // Dismissal is posted to the UI thread because it touches the window and views.
                ThreadUtils.runOnUiThread { DialogUtils.dismissDialog(this@KeepPayDialog) }
            }
        }
    }

    /**
     * Group A picks the string by channel; for any other group both branches return the group-B
     * string.
     */
    private fun getCoupunTips(group: AbTestGroup, isHuawei: Boolean): Int {
        return if (group == AbTestGroup.A) {
            if (isHuawei) R.string.dialog_dialog_keep_pay_group_a_info else R.string.dialog_keep_pay_info
        } else {
            if (isHuawei) R.string.dialog_dialog_keep_pay_group_b_info else R.string.dialog_keep_pay_group_b_info
        }
    }
	
	/**
	 * The use case carrying the URL and the code 100 is registered before startActivity, so it is
	 * in place when WebViewActivity starts.
	 */
	private fun go2UserAgreement() {
        trackTask(R.string.task_event_keep_pay_coupon_user_protocol)
        val intent = Intent(context, WebViewActivity::class.java)
        UseCaseRegistry.getInstance().registerUseCase(WebViewUseCase("",
                UrlConfig.getUserAgreementUrl(context), 100))
        context.startActivity(intent)
    }

    /**
     * Same flow as go2UserAgreement, but with the other-app agreement URL and the code 106.
     */
    private fun go2VIPPayAgreement() {
        trackTask(R.string.task_event_keep_pay_coupon_vip_pay_protocol)
        val intent = Intent(context, WebViewActivity::class.java)
        UseCaseRegistry.getInstance().registerUseCase(WebViewUseCase("",
                UrlConfig.getOtherAppAgreementUrl(context), 106))
        context.startActivity(intent)
    }

    private fun initUserProtocol() {
        val label = mBinding.labelFive
        //如果是OPPO渠道，单独显示协议
        if (ChannelResolver.isOppo(label.context)) {
            val part1 = TextResources.getStringById(R.string.user_protocol_dialog_desc)
            val part2 = TextResources.getStringById(R.string.user_protocol_dialog_protocol_title)
            val part3 = TextResources.getStringById(R.string.user_protocol_dialog_vip_pay_protocol_title)
            SpanUtils.with(mBinding.labelFive)
                    .append(part1)
                    .append("《").append(part2).setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            go2UserAgreement()
                        }
                    }).append("》")
                    .append("及").append("《").append(part3).setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            go2VIPPayAgreement()
                        }
                    }).append("》").create()
        } else {
            label.setText(R.string.user_protocol_dialog_desc_other)
            label.setOnClickListener { view ->
                go2UserAgreement()
            }
        }
    }
    
    private fun initViews() {
        val isHuawei = ChannelResolver.isHuawei(mContext)

        val ivCancel = if (isHuawei) R.drawable.dialog_cancel_selector_huawei else R.drawable.dialog_cancel_selector
        mBinding.firstIcon.setImageResource(ivCancel)
        // Huawei uses a 24dp square close button with an 8dp start margin; others use 21dp with no
        // margin change. The dp value sets both width and height, e.g. 24dp at density 3 gives
        // 72px each.
        if (isHuawei) {
            //关闭按钮
            val ivCancelMarginRight = SizeUtils.dp2px(24f)
            val constraint = ConstraintSet()
            constraint.clone(mBinding.thirdPanel)
            constraint.constrainWidth(R.id.iv_cancel, ivCancelMarginRight)
            constraint.constrainHeight(R.id.iv_cancel, ivCancelMarginRight)
            constraint.applyTo(mBinding.thirdPanel)
            val cancelMarginStart = SizeUtils.dp2px(8f)
            (mBinding.firstIcon.layoutParams as android.view.ViewGroup.MarginLayoutParams).marginStart = cancelMarginStart
        } else {
            val ivCancelMarginRight = SizeUtils.dp2px(21f)
            val constraint = ConstraintSet()
            constraint.clone(mBinding.thirdPanel)
            constraint.constrainWidth(R.id.iv_cancel, ivCancelMarginRight)
            constraint.constrainHeight(R.id.iv_cancel, ivCancelMarginRight)
            constraint.applyTo(mBinding.thirdPanel)
        }

        //优惠文字
        val group = AbTestGroup.C

        /**
         * @param group AB测试分组：A为2年会员，B为终身会员
         * @param isHuawei 是否为华为渠道
         */
        val couponTips = getCoupunTips(group, isHuawei)
        // The integer 50 fills the format placeholder in the chosen coupon string.
        mBinding.labelFour.setText(context.getString(couponTips, 50))

        //用户协议
        initUserProtocol()

        //播放动画时隐藏支付界面
        mBinding.groupView.setVisibility(View.INVISIBLE)
        // Huawei uses GONE so the row never takes space; other channels use INVISIBLE, so the
        // layout keeps its size until the row is revealed.
        mBinding.secondRow.setVisibility(if (isHuawei) View.GONE else View.INVISIBLE)

        //动画底部内边距，华为版本缩小
        val lottieHeight = if (isHuawei) 123 else 180
        val animationView = mBinding.animationView
        animationView.setPadding(
                animationView.paddingStart,
                animationView.paddingTop,
                animationView.paddingEnd,
                SizeUtils.dp2px(lottieHeight.toFloat()))
        // The group is fixed to C here, and playCycleAnimation is also called with C, so both
        // animations use the lifelong148 image folders.
        playStartAnimation(group)
    }

    /**
     * Loading is asynchronous; the composition is applied and played only in the listener. A
     * repeatCount of -1 loops forever, and 0 plays once.
     */
    private fun loadAndPlayAnimation(animationView: LottieAnimationView, fileName: String, imageFolder: String, forever: Boolean) {
        LottieCompositionFactory.fromAsset(
                context, fileName).addListener { result ->
            animationView.setComposition(result)
            animationView.setImageAssetsFolder(imageFolder)
            animationView.repeatCount = if (forever) -1 else 0
            animationView.playAnimation()
        }
    }

    /**
     * Both selection handlers keep exactly one of the two icons selected.
     */
    private fun onClickAliPayBtn() {
        mBinding.secondIcon.isSelected = true
        mBinding.thirdIcon.isSelected = false
    }

    /**
     * When not from a shortcut, the shown-state is recorded before the cancel callback and the
     * dismissal.
     */
    private fun onClickCancelBtn() {
        if (fromShortCut) {
            onClickOkBtn()
        } else {
            Logger.e(tag, "onClickCancelBtn")
            PayDataUtil.recordKeepPayShown()
            callback.onPayCancel()
            DialogUtils.dismissDialog(this)
        }
    }

    /**
     * If thirdIcon is not selected, Ali is reported, even when neither icon is selected. The
     * method is reported before onPayConfirm.
     */
    private fun onClickOkBtn() {
        Logger.e(tag, "onClickOkBtn")
        trackHdEventButtonClick(
            R.string.hd_page_keep_pay,
            R.string.hd_event_button_keep_pay_new
        )
        PayDataUtil.acceptKeepPay(true)
        if (mBinding.thirdIcon.isSelected) {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_WECHAT)
        } else {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_ALI)
        }
        callback.onPayConfirm()
        DialogUtils.dismissDialog(this)
    }

    private fun onClickWeChatPayBtn() {
        mBinding.secondIcon.isSelected = false
        mBinding.thirdIcon.isSelected = true
    }

    /**
     * Hours are the whole milliseconds divided by 3,600,000, while minutes and seconds come from a
     * UTC calendar. For example, 125000 ms gives 00, 02 and 05.
     */
    private fun onTickShow(msec: Long) {
        Logger.e(tag, "onTick $msec")
        val time = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        time.time = Date(msec)
        mBinding.labelOne.text = String.format(Locale.getDefault(), "%02d", msec / TimeUnit.HOURS.toMillis(1))
        mBinding.labelTwo.text = String.format(Locale.getDefault(), "%02d", time[Calendar.MINUTE])
        mBinding.labelThree.text = String.format(Locale.getDefault(), "%02d", time[Calendar.SECOND])
    }

    private fun playCycleAnimation(group: AbTestGroup) {
        // Any group other than A, B or C maps to an empty image folder.
        val imageFolder: String = when (group) {
            AbTestGroup.A -> "images/cashiercycle_2year"
            AbTestGroup.B -> "images/cashiercycle_lifelong98"
            AbTestGroup.C -> "images/cashiercycle_lifelong148"
            else -> ""
        }
        val animationView = mBinding.animationView
        loadAndPlayAnimation(animationView, "cashiercycle.json", imageFolder, true)
    }

    private fun playStartAnimation(group: AbTestGroup) {
        val imageFolder: String = when (group) {
            AbTestGroup.A -> "images/cashierstart_2year"
            AbTestGroup.B -> "images/cashierstart_lifelong98"
            AbTestGroup.C -> "images/cashierstart_lifelong148"
            else -> ""
        }
        val animationView = mBinding.animationView
        loadAndPlayAnimation(animationView, "cashierstart.json", imageFolder, false)
    }

    private fun setupListener() {
        mBinding.secondPanel.setOnClickListener { view -> onClickOkBtn() }
        mBinding.firstIcon.setOnClickListener { view -> onClickCancelBtn() }
        mBinding.firstRow.setOnClickListener { view -> onClickAliPayBtn() }
        mBinding.secondIcon.setOnClickListener { view -> onClickAliPayBtn() }
        mBinding.thirdRow.setOnClickListener { view -> onClickWeChatPayBtn() }
        mBinding.thirdIcon.setOnClickListener { view -> onClickWeChatPayBtn() }
        mBinding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // This marks the point where the one-shot start animation has finished and the payment
            // panel becomes usable.
            override fun onAnimationEnd(animation: Animator) { //播放cycle动画
                mBinding.groupView.setVisibility(View.VISIBLE)
                mBinding.secondRow.setVisibility(if (ChannelResolver.isHuawei(mContext)) View.GONE else View.VISIBLE)
                if (!ChannelResolver.isHuawei(mContext)) {
                    //华为用户不需要倒计时
                    mCountDownTimer.start()
                }

                val handler = Handler(Looper.getMainLooper())
                // Posting defers the cycle animation until this end callback returns, so the
                // composition is not swapped while the view is still dispatching the end event.
                handler.post { playCycleAnimation(AbTestGroup.C) }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Timer onFinish dismisses through DialogUtils, and that dismissal cancels the timer here as
     * well.
     */
    override fun dismiss() {
        super.dismiss()
        mCountDownTimer.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //窗口设置
        setFullScreenProgressDialog()
        //视图绑定
        mBinding = RecordPlaybackBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        //视图处理
        initViews()
        //视图监听
        setupListener()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch outside the window counts as a cancel, so with fromShortCut set it confirms
        // instead.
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
     * super.show() runs first because it triggers onCreate on first show, which initializes
     * mBinding before the icons are touched.
     */
    override fun show() {
        super.show()
        if (mPayMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
            mBinding.thirdIcon.isSelected = true
            mBinding.secondIcon.isSelected = false
        } else {
            mBinding.thirdIcon.isSelected = false
            mBinding.secondIcon.isSelected = true
        }
    }
}
