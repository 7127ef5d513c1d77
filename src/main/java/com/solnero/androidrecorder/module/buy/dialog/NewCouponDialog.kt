/*
 * Shows a full-screen coupon offer from an inflated ItemToolBinding and restyles it by
 * distribution channel in onCreate. On non-Huawei channels, a countdown built with 180 (three
 * minutes in seconds) starts once the views exist. It writes the formatted time to titleView on
 * each tick while the dialog is showing, and it cancels the dialog when it finishes. Tapping
 * rightIcon or itemLayout records acceptance through PayDataUtil, calls onConfirm, then dismisses.
 * Tapping leftIcon or touching outside calls onCancel and dismisses. dismiss also cancels the
 * timer.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import channel.ChannelResolver
import app.util.DensityUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.config.NewCouponItem
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ItemToolBinding
import java.util.concurrent.TimeUnit
import app.pay.PayDataUtil
import app.pay.TimeFormatter
import app.prefs3.AbTestGroup
import com.blankj.utilcode.util.ThreadUtils
import timer.BaseCountDownTimer

@Suppress("ObjectLiteralToLambda")
class NewCouponDialog(context: Context) : BaseDialog(
    context,
    R.style.ProgressDialog
) {
    private val tag = "NewCouponDialog"
    private lateinit var mBinding: ItemToolBinding
    private var mNewCouponItem: NewCouponItem = NewCouponItem()
    var callback: CouponDialogCallback? = null


    /**
     * The timer is created with the dialog but started only from initTimer, so Huawei builds
     * construct it and never start it.
     */
    private var mCountDownTimer = object : BaseCountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
        // Checking isShowing first means a finish arriving after the user closed the dialog does
        // not fire onCancel a second time.
        private fun dismissIfShowing(dialog: NewCouponDialog) {
            if (dialog.isShowing) {
                onClickCancelBtn()
            }
        }

        // Finish is posted to the UI thread before touching the dialog, since dismissing a window
        // must happen there.
        override fun onFinish() {
            ThreadUtils.runOnUiThread {
                dismissIfShowing(this@NewCouponDialog)
            }
        }

        // Ticks are ignored while the dialog is hidden; negative values are filtered again in
        // onTickShow.
        override fun onTick(d: Long) {
            if (isShowing) {
                onTickShow(d)
            }

        }
    }

    /**
     * 获取背景资源
     */
    private fun getBgResources(group: AbTestGroup): Pair<Int, Int> {
        // Returns the non-Huawei background as first and the Huawei background as second; any
        // group other than A, B or C falls back to A's pair.
        return when (group) {
            AbTestGroup.A -> {
                2131231678 to 2131231679
            }
            AbTestGroup.B -> {
                2131231680 to 2131231681
            }
            AbTestGroup.C -> {
                2131231682 to 2131231683
            }
            else -> {
                2131231678 to 2131231679
            }
        }
    }

    private fun initTimer() {
        if (ChannelResolver.isHuawei(mContext)) {
            return
        }
        mCountDownTimer.start()

    }

    private fun initViews() {
        // The channel result drives every layout choice below: title visibility, background,
        // container height, top-bar margin and close icon.
        val isHuawei = ChannelResolver.isHuawei(mBinding.root.context)
        mBinding.titleView.visibility = if (isHuawei) View.GONE else View.VISIBLE
        // 根据abTestGroup获取背景资源
        val bgResources = getBgResources(AbTestGroup.C)
        val bgResource = bgResources.first
        val gbResourceHuawei = bgResources.second
        var bg: Int = if (isHuawei) {
            gbResourceHuawei
        } else {
            bgResource
        }
        // 根据渠道叠加资源
        mBinding.firstContainer.setBackgroundResource(bg)

        // Heights are given in dp and converted to pixels, for example 453 dp on Huawei and 518 dp
        // otherwise.
        val height: Int = if (isHuawei) {
            DensityUtil.dp2px(453f)
        } else {
            DensityUtil.dp2px(518f)
        }
        val params = mBinding.firstContainer.layoutParams
        params.height = height
        mBinding.firstContainer.layoutParams = params

        val bias: Int = if (isHuawei) {
            DensityUtil.dp2px(16.5f)
        } else {
            DensityUtil.dp2px(19.5f)
        }
        // Cloning the container's current constraints before setMargin keeps every other
        // constraint intact when applyTo writes them back; only tool_bar_bg's margin on side 4
        // changes.
        val constrainSet = ConstraintSet()
        constrainSet.clone(mBinding.firstContainer)
        constrainSet.setMargin(R.id.tool_bar_bg, 4, bias)
        constrainSet.applyTo(mBinding.firstContainer)

        val leftIcon = if (isHuawei) {
            R.drawable.coupon_dialog_close_icon_huawei
        } else {
            R.drawable.coupon_dialog_close_icon
        }
        mBinding.leftIcon.setImageResource(leftIcon)
        // The timer starts only after mBinding is inflated, because onTickShow writes to
        // mBinding.titleView.
        initTimer()

    }

    /**
     * onCancel fires before dismiss, so the callback sees the dialog still open; dismiss then
     * stops the timer.
     */
    private fun onClickCancelBtn() {
        callback?.onCancel()
        dismiss()
    }

    /**
     * Acceptance is persisted before onConfirm runs, so the callback can rely on the stored state.
     */
    private fun onClickOkBtn() {
        saveData(true)
        callback?.onConfirm()
        dismiss()

    }

    /**
     * Negative values are skipped, so the title keeps its last text instead of showing a negative
     * duration.
     */
    private fun onTickShow(d: Long) {
        if (d >= 0) {
            val builder = TimeFormatter.formatDuration(d)
            mBinding.titleView.text = builder
        }

    }

    private fun saveData(isShow: Boolean) {
        PayDataUtil.acceptNewCoupon(isShow)
    }

    /**
     * Both rightIcon and itemLayout lead to confirm; every listener also reports the click to
     * Sensors analytics after handling it.
     */
    private fun setupListener() {
        mBinding.rightIcon.setOnClickListener {
            onClickOkBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mBinding.itemLayout.setOnClickListener {
            onClickOkBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // This listener only reports the click; giving the view a listener makes it clickable, so
        // it consumes taps instead of passing them to views beneath.
        mBinding.secondContainer.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mBinding.leftIcon.setOnClickListener {
            onClickCancelBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Overriding dismiss covers every close path, including the timer's own finish, so the
     * countdown never keeps running after the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        mCountDownTimer.cancel();
    }

    /**
     * The binding must be inflated and set as content before setupListener and initViews, because
     * both dereference mBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = ItemToolBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupListener()
        initViews()
    }

    /**
     * A touch reported as outside the window counts as cancel; the event is still handed to the
     * base handler afterwards.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }

    /**
     * The coupon item is reloaded from PayDataUtil on every show, replacing the default instance
     * created with the dialog.
     */
    override fun show() {
        super.show()
        mNewCouponItem = PayDataUtil.loadNewCouponItem()
    }

}
