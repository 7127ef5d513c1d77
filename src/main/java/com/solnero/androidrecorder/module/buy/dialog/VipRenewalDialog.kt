/*
 * Renewal reminder dialog fragment that shows expiry state from VipReminderViewModel. showIfNeeded
 * stores the confirm callback and opens the dialog only when the view model allows it. In
 * onActivityCreated, checkExpiration runs first so the LiveData values exist before the
 * channel-specific layout, the icons and the day count are read from them. On non-Huawei channels,
 * a 180-second countdown fills the time fields and closes the dialog when it ends. Its callbacks
 * hop to the main thread through a MainScope that is cancelled with the view. Done records renewal
 * acceptance and reports the expired flag to the callback.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import channel.ChannelResolver
import com.blankj.utilcode.util.SizeUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.config.DayTimeItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.BuyDialogBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.util.Logger
import app.pay.PayDataUtil
import app.pay.TimeRangeHelper
import app.prefs3.AbTestGroup
import app.settings.LaunchPrefs
import timer.BaseCountDownTimer

/**
 * VIP续费提醒弹窗
 */
class VipRenewalDialog(
    private val viewModel: VipReminderViewModel,
    private val paySPManager: LaunchPrefs
) : Hilt_VipRenewalDialog<BuyDialogBinding>(
    R.layout.dialog_vip_renewal
) {
    private val tag = "VipRenewalDialog"
    /**
     * Timer callbacks launch into this scope so binding writes and dismissal run on the main
     * thread; onDestroyView cancels its children.
     */
    private val scope = MainScope()
    /**
     * Set by showIfNeeded and invoked only from the done button, with viewModel.isExpired() as the
     * argument.
     */
    private var confirmCallback: ((Boolean) -> Unit)? = null


    private var mCountDownTimer: BaseCountDownTimer =
        object : BaseCountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
            // dismissAllowingStateLoss lets the timeout close the dialog even after the host
            // activity has saved its state.
            override fun onFinish() {
                Logger.e("", "onFinish ")
                scope.launch {
                    dismissAllowingStateLoss()
                }
            }

            // Each tick fills three two-digit fields: the first is fixed at 00, and the others
            // take minuter and second from TimeRangeHelper's DayTimeItem.
            override fun onTick(d: Long) {
                scope.launch {
                    if (d >= 0) {
                        val time: DayTimeItem = TimeRangeHelper.getDayTime(d)
                        binding.titleText.text = String.format("%02d", 0)
                        binding.priceText.text = String.format("%02d", time.minuter)
                        binding.discountText.text = String.format("%02d", time.second)
                    }
                }
            }
        }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.e(tag, "onActivityCreated")
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Order matters: acceptance is stored and the callback fires before the timer is cancelled
        // and the dialog closes.
        binding.doneButton.setOnClickListener {
            PayDataUtil.acceptRenewal(true)
            confirmCallback?.invoke(viewModel.isExpired())
            mCountDownTimer.cancel()
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Close only stops the timer and dismisses; confirmCallback is not invoked and nothing is
        // stored.
        binding.closeButton.setOnClickListener {
            mCountDownTimer.cancel()
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Must run before the block below, which reads getExpiredLiveData().value; if it had not
        // run, that value would be null and the icons and day text would be skipped.
        viewModel.checkExpiration(requireActivity())

        val buyDialogBinding = binding
        // 动态调整背景图和对应位置
        // 先获取是否是华为渠道
        val isHuawei = ChannelResolver.isHuawei(buyDialogBinding.root.context)
        // flCd is hidden on Huawei, matching the timer below, which starts only on other channels.
        buyDialogBinding.flCd.visibility = if (isHuawei) View.GONE else View.VISIBLE
        // 根据abTestGroup获取背景资源
        val bgResources = getBgResources(AbTestGroup.C)
        val bgResource = bgResources.first
        val gbResourceHuawei = bgResources.second
        // 根据渠道叠加资源
        buyDialogBinding.iconImage.setImageResource(
            if (isHuawei) {
                gbResourceHuawei
            } else {
                bgResource
            }
        )
        // iconImage height is set from dp, for example 350 dp on Huawei and 366 dp otherwise.
        val height: Int = if (isHuawei) {
            SizeUtils.dp2px(350f)
        } else {
            SizeUtils.dp2px(366f)
        }
        val params = buyDialogBinding.iconImage.layoutParams
        params.height = height
        buyDialogBinding.iconImage.layoutParams = params

        val bias: Int = if (isHuawei) {
            SizeUtils.dp2px(49f)
        } else {
            SizeUtils.dp2px(35f)
        }
        // Clones rootLayout's constraints so only tool_bar_bg's margin on side 4 changes when the
        // set is applied back.
        val constrainSet = ConstraintSet()
        constrainSet.clone(buyDialogBinding.rootLayout)
        constrainSet.setMargin(R.id.tool_bar_bg, 4, bias)
        constrainSet.applyTo(buyDialogBinding.rootLayout)



        // Values are read once rather than observed, so later LiveData changes do not update these
        // views; binding.viewModel was assigned above, so this block runs.
        binding.viewModel?.let { vm ->
            // 读取过期状态
            vm.getExpiredLiveData().value?.let { expired ->
                if (expired) {
                    binding.arrowIcon.setImageResource(R.drawable.ic_vip_renewal_button_arrow)
                    binding.checkIcon.setImageResource(R.drawable.ic_vip_renewal_button_check)
                } else {
                    binding.arrowIcon.setImageResource(R.drawable.ic_vip_renew_button_arrow)
                    binding.checkIcon.setImageResource(R.drawable.ic_vip_renew_button_check)
                }

                // 显示剩余天数
                binding.actionText.text = vm.getRemainingDaysLiveData().value.toString()
            }
        }

        // 创建旋转动画
        val rotationAnimator = ObjectAnimator.ofFloat(binding.closeIcon, "rotation", 0f, 360f)
        // The close icon spins through 360 degrees every 3000 ms, indefinitely and at a constant
        // speed.
        rotationAnimator.duration = 3000 // 设置动画持续时间为3秒
        rotationAnimator.repeatCount = ObjectAnimator.INFINITE // 设置无限循环
        rotationAnimator.interpolator = LinearInterpolator() // 设置线性插值器
        rotationAnimator.start()

        if (!ChannelResolver.isHuawei(binding.root.context)) {
            mCountDownTimer.start()
        }
    }

    /**
     * The timer and pending coroutines are stopped before the view is torn down, so no queued tick
     * writes to a destroyed binding.
     */
    override fun onDestroyView() {
        mCountDownTimer.cancel()
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    /**
     * 获取背景资源
     */
    private fun getBgResources(group: AbTestGroup): Pair<Int, Int> {
        // Returns the non-Huawei image as first and the Huawei image as second; unlisted groups
        // fall back to A's pair.
        return when (group) {
            AbTestGroup.A -> {
                2131231692 to 2131231693
            }
            AbTestGroup.B -> {
                2131231694 to 2131231695
            }
            AbTestGroup.C -> {
                2131231696 to 2131231697
            }
            else -> {
                2131231692 to 2131231693
            }
        }
    }

    /**
     * 显示对话框
     * @param activity 上下文
     * @param okCallback 确认回调
     */
    fun showIfNeeded(activity: FragmentActivity, okCallback: (Boolean) -> Unit) {
        Logger.e(tag, "show")
        // The callback is stored even when the dialog ends up not showing.
        confirmCallback = okCallback
        // The launch preference is marked only when the dialog is actually shown.
        if (viewModel.shouldShowReminder()) {
            paySPManager.setRenewalPopUpWindow(true)
            super.showDialog(activity)
        } else {
            Logger.e(tag, "show 超出7天不显示")
        }
    }

    /**
     * 获取宽度比例
     */
    override fun getWidthRatio(): Float = 1f
}
