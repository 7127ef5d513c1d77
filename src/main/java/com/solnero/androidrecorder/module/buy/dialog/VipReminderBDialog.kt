/*
 * A dialog fragment like the A variant, but shown only while the view model reports it is within
 * seven days, and with a three-minute countdown. show() stores the callback, shows the dialog and
 * starts the timer. Ticks and the final dismiss are launched on a MainScope so view changes run on
 * the main thread. OK marks the reminder clicked in PayPromoState, reports isChecked and stops the
 * timer, and cancel stops the timer. When the countdown ends, the dialog closes without calling
 * the callback.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.VipReminderBDialogBinding
import com.solnero.androidrecorder.business.buy.promo.DayTimeUtils
import com.solnero.androidrecorder.business.buy.promo.PayPromoState
import com.solnero.androidrecorder.utils.Logger
import com.solnero.androidrecorder.view.timer.CountDownTimer
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * VIP提醒弹窗(带倒计时)
 */
@AndroidEntryPoint
class VipReminderBDialog(private val viewModel: VipReminderViewModel) : Hilt_VipReminderBDialog(R.layout.vip_reminder_b_dialog) {

    private val tag = "VipReminderBDialog"
    private var okCallback: ((Boolean) -> Unit)? = null
    private val scope: CoroutineScope = MainScope()
    /**
     * The callback is stored even when the dialog is not shown, and the timer starts only together
     * with the dialog.
     */
    fun show(activity: FragmentActivity, okCallback: (Boolean) -> Unit) {
        Logger.e(tag, "show")
        this.okCallback = okCallback
        if (viewModel.isWithinSevenDays()) {
            super.showDialog(activity)
            countDownTimer.start()
        } else {
            Logger.e(tag, "show 超出7天不显示")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.e(tag, "onActivityCreated")
        (getDataBinding() as VipReminderBDialogBinding).viewModel = viewModel
        (getDataBinding() as VipReminderBDialogBinding).lifecycleOwner = this
        (getDataBinding() as VipReminderBDialogBinding).okBtn.setOnClickListener {
            onOkClick(it)
        }
        (getDataBinding() as VipReminderBDialogBinding).cancelBtn.setOnClickListener {
            onCancelClick(it)
        }
        viewModel.loadData(requireActivity())
    }

    private fun onOkClick(view: View) {
        // The click is recorded before the callback runs.
        PayPromoState.setVipReminderClicked(true)
        okCallback?.invoke(viewModel.isChecked)
        // Cancelling before dismissing stops further ticks from writing to the binding.
        countDownTimer.cancel()
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        countDownTimer.cancel()
        dismissAllowingStateLoss()
    }

    private val countDownTimer: CountDownTimer =
        object : CountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
            override fun onTick(millisUntilFinished: Long) {
                scope.launch {
                    if (millisUntilFinished >= 0) {
                        val currentItem = DayTimeUtils.getItem(millisUntilFinished)
                        // The hour field is always written as 00; only minutes and seconds come
                        // from DayTimeUtils.getItem.
                        binding.hourText.text = String.format("%02d", 0)
                        binding.minuteText.text =
                            String.format("%02d", currentItem.minuter)
                        binding.secondText.text =
                            String.format("%02d", currentItem.second)
                    }
                }
            }

            override fun onFinish() {
                Logger.e("", "onFinish ")
                scope.launch {
                    dismissAllowingStateLoss()
                }
            }
        }

    /**
     * Casts the data binding on each access rather than holding a reference.
     */
    private val binding get() = getDataBinding() as VipReminderBDialogBinding
}
