/*
 * Bottom-sheet dialog for adjusting voice speed, voice volume, voice tone, background music volume
 * and two second counts, which it writes into the items held by the CalnoTroConfig singleton on
 * confirm. Each show() reads the current config, pushes the values into the bound views and
 * re-attaches every listener. After that, the views themselves hold the pending values. The three
 * voice sliders use separate listener classes that share the binding. The background controls are
 * wired here and behave differently depending on whether background music is enabled. Confirm
 * copies slider progress and the parsed second labels back into the config and registers
 * VoiceDialogUseCase, while cancel only dismisses.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.core.UseCaseRegistry
import app.databinding.VoiceSetDialogBinding
import app.prefs3.CalnoTroConfig
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.VoiceSetItem
import com.solnero.androidrecorder.data.usecase.VoiceDialogUseCase
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.regex.Matcher
import java.util.regex.Pattern
import ui.toast.ToastManager

/**
 * 语音设置对话框
 */
class VoiceSetDialog2(context: Context) : BaseDialog(context, R.style.DialogBottomSheet) {
    /**
     * Assigned in onCreate, which Dialog runs during the first show(), so it cannot be read before
     * super.show() has been called.
     */
    private lateinit var binding: VoiceSetDialogBinding
    /**
     * Both items are reloaded from CalnoTroConfig on every show() and only read here.
     * Cancelling therefore leaves the stored settings untouched.
     */
    private lateinit var mVoiceSetItem: VoiceSetItem
    private lateinit var mBackgroundSetItem: BackgroundSetItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is sized to full width with wrapped height, and after the content view is
        // set, gravity pins it to the bottom of the screen.
        setFullWidthScreen()
        setDefaultDialogAnim()
        // 绑定布局
        binding = VoiceSetDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()
    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogBottom)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Turns a seconds label back into an Int by deleting every non-digit character, trimming, then
     * converting. For example "7 s" becomes "7" and then 7, while separate digit runs join, so "1
     * of 10" becomes "110". Text with no digits leaves an empty string, and toInt then throws
     * NumberFormatException.
     */
    private fun filterSecondString(input: CharSequence): Int {
        // 使用正则表达式去掉输入字符串中的非数字字符
        val pattern: Pattern = Pattern.compile("[^0-9]")
        val matcher: Matcher = pattern.matcher(input)
        val output = matcher.replaceAll("")
        // 去除首尾空白字符
        var startIndex = 0
        var endIndex = output.length - 1
        var trimStart = true
        // Two-phase trim: while trimStart is true, startIndex skips characters at or below space.
        // The first other character switches to trimming from the end, and the loop stops at the
        // first non-blank tail character or when the indices cross.
        while (startIndex <= endIndex) {
            val c = if (trimStart) output[startIndex] else output[endIndex]
            if (c.code <= ' '.code) {
                if (trimStart) {
                    startIndex++
                } else {
                    endIndex--
                }
            } else if (trimStart) {
                trimStart = false
            } else {
                break
            }
        }
        // For an empty output endIndex is -1, so this becomes subSequence(0, 0) and yields an
        // empty string.
        val trimmedOutput = output.subSequence(startIndex, endIndex + 1).toString()
        // 转换为整数
        return trimmedOutput.toInt()
    }

    /**
     * filterSecondString reverses this by keeping only digits, so the format_second text must not
     * add digits of its own around the number.
     */
    private fun addSecondString(textView: TextView, number: Int) {
        textView.text = mContext.getString(R.string.format_second).format(number);
    }

    override fun show() {
        // super.show() comes first because on the first call it runs onCreate, which creates
        // binding; reading binding earlier throws for an uninitialized lateinit.
        super.show()
        mVoiceSetItem = CalnoTroConfig.getInstance().voiceSetItem
        mBackgroundSetItem = BackgroundSetItem(CalnoTroConfig.getInstance().backgroundSetItem)
        // 更新view的值
        binding.sbVoiceSpeed.progress = mVoiceSetItem.voiceSpeed
        binding.tvVoiceSpeedValue.text = mVoiceSetItem.voiceSpeed.toString()
        // Each reset button is enabled only while its value differs from what its reset handler
        // restores: 5 for speed, 8 for volume, 5 for tone and 3 for background volume.
        binding.btnVoiceSpeedReset.isEnabled = mVoiceSetItem.voiceSpeed != 5
        binding.sbVoiceVolume.progress = mVoiceSetItem.voiceVolume
        binding.tvVoiceVolumeValue.text = mVoiceSetItem.voiceVolume.toString()
        binding.btnVoiceVolumeReset.isEnabled = mVoiceSetItem.voiceVolume != 8
        binding.sbVoiceTone.progress = mVoiceSetItem.voiceTone
        binding.tvVoiceToneValue.text = mVoiceSetItem.voiceTone.toString()
        binding.btnVoiceToneReset.isEnabled = mVoiceSetItem.voiceTone != 5
        binding.sbBackgroundVolume.progress = mBackgroundSetItem.soundVolume
        binding.tvBackgroundVolumeValue.text = mBackgroundSetItem.soundVolume.toString()
        // When background music is off, the background volume label and both second labels are
        // disabled, and the listeners attached below also refuse changes in that state.
        binding.tvBackgroundVolumeValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.btnBackgroundVolumeReset.isEnabled = mBackgroundSetItem.soundVolume != 3
        // 设置秒数 0-10
        addSecondString(binding.tvBackgroundDurationValue, mBackgroundSetItem.addAfterMusicTime)
        addSecondString(binding.tvBackgroundDelayValue, mBackgroundSetItem.addBeforeMusicTime)
        // 设置两个秒数控件的enable状态
        binding.tvBackgroundDurationValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.tvBackgroundDelayValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        // These summary lines repeat the same two counts as the labels and are refreshed together
        // with them by the +/- handlers.
        binding.tvAddAfterMusicTime.text = mContext.getString(R.string.set_voice_content_add_after_music_time).format(
            mBackgroundSetItem.addAfterMusicTime
        );
        binding.tvAddBeforeMusicTime.text = mContext.getString(R.string.set_voice_content_add_before_music_time).format(
            mBackgroundSetItem.addBeforeMusicTime
        );
        // 监听器
        seekBarListener()
        initDialogOkAndCancelListener()
        initClickListener()
        initImageClickListener()
    }

    /** 绑定语音和背景音乐的拖动条监听  */
    private fun seekBarListener() {
        // 语速
        binding.sbVoiceSpeed.setOnSeekBarChangeListener(VoiceSpeedSeekListener(binding))
        // 音调
        binding.sbVoiceTone.setOnSeekBarChangeListener(VoiceToneSeekListener(binding))
        // 语音音量
        binding.sbVoiceVolume.setOnSeekBarChangeListener(VoiceVolumeSeekListener(binding))

        // The thumb drawable signals whether the background volume slider is usable and is chosen
        // once per show from enableBackgroundMusic.
        var bar: SeekBar = binding.sbBackgroundVolume
        if (mBackgroundSetItem.enableBackgroundMusic) {
            bar.thumb = context.getDrawable(R.drawable.custom_slider_thumbs)
        } else {
            bar.thumb = context.getDrawable(R.drawable.custom_slider_thumbs_nopress)
        }
        // 背景音乐的音量
        binding.sbBackgroundVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (mBackgroundSetItem.enableBackgroundMusic) {
                    binding.tvBackgroundVolumeValue.text = progress.toString()
                    binding.btnBackgroundVolumeReset.isEnabled = progress != 3
                } else {
                    // With music off, any change is undone by setting progress back to the number
                    // in tvBackgroundVolumeValue, so that label must hold plain digits. For
                    // example, with label "3" a drag to 7 returns to 3.
                    seekBar?.setProgress(binding.tvBackgroundVolumeValue.text.toString().toInt())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (!mBackgroundSetItem.enableBackgroundMusic) {
                    // Dragging still starts, but the user is told to choose background music
                    // first, and the progress handler undoes the movement.
                    ToastManager.showNonEmptyMessageAlt("请先选择背景音乐")
                }
                Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    private fun initDialogOkAndCancelListener() {
        // 确定
        binding.tvConfirm.setOnClickListener(object : View.OnClickListener {
            // Values come from the views rather than from the items loaded in show(), so every
            // change made since then is saved. The second counts are parsed back from their label
            // text.
            override fun onClick(v: View?) {
                // 保存设置
                CalnoTroConfig.getInstance().voiceSetItem.voiceSpeed = binding.sbVoiceSpeed.progress
                CalnoTroConfig.getInstance().voiceSetItem.voiceVolume = binding.sbVoiceVolume.progress
                CalnoTroConfig.getInstance().voiceSetItem.voiceTone = binding.sbVoiceTone.progress
                CalnoTroConfig.getInstance().backgroundSetItem.soundVolume = binding.sbBackgroundVolume.progress
                CalnoTroConfig.getInstance().backgroundSetItem.addAfterMusicTime =
                    filterSecondString(binding.tvBackgroundDurationValue.text)
                CalnoTroConfig.getInstance().backgroundSetItem.addBeforeMusicTime =
                    filterSecondString(binding.tvBackgroundDelayValue.text)
                // 注册事件
                UseCaseRegistry.getInstance().registerUseCase(VoiceDialogUseCase())
                // 取消 对话框展示
                this@VoiceSetDialog2.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // 取消
        binding.tvCancel.setOnClickListener {
            this@VoiceSetDialog2.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 点击事件
     *
     */
    private fun initClickListener() {
        // Decided once per show: with music enabled the four +/- images step their labels,
        // otherwise each image only shows a toast asking the user to choose background music
        // first.
        if (mBackgroundSetItem.enableBackgroundMusic) {
            setOnClickListener(binding.imgBackgroundIncreaseTime, binding.tvBackgroundDurationValue, true)
            setOnClickListener(binding.imgBackgroundReduceTime, binding.tvBackgroundDurationValue, false)
            setOnClickListener(binding.imgTextPlayDelayIncrease, binding.tvBackgroundDelayValue, true)
            setOnClickListener(binding.imgTextPlayDelayReduce, binding.tvBackgroundDelayValue, false)
        } else {
            binding.imgBackgroundIncreaseTime.setOnClickListener {
                ToastManager.showNonEmptyMessageAlt("请先选择背景音乐")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.imgBackgroundReduceTime.setOnClickListener {
                ToastManager.showNonEmptyMessageAlt("请先选择背景音乐")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.imgTextPlayDelayIncrease.setOnClickListener {
                ToastManager.showNonEmptyMessageAlt("请先选择背景音乐")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.imgTextPlayDelayReduce.setOnClickListener {
                ToastManager.showNonEmptyMessageAlt("请先选择背景音乐")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun initImageClickListener() {

        // setProgress still fires onProgressChanged when the value changes, so the label updates
        // and the button disables itself. With music off, the background listener undoes the
        // background reset by restoring the label value.
        binding.btnVoiceSpeedReset.setOnClickListener {
            binding.sbVoiceSpeed.setProgress(5)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnVoiceToneReset.setOnClickListener {
            binding.sbVoiceTone.setProgress(5)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnVoiceVolumeReset.setOnClickListener {
            binding.sbVoiceVolume.setProgress(8)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnBackgroundVolumeReset.setOnClickListener {
            binding.sbBackgroundVolume.setProgress(3)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Makes an image step the seconds in targetTextView by one, clamped to 0..10, reading the
     * current number from the label text. For example, 4 with isAdd becomes 5, 10 with isAdd stays
     * 10, and 0 without isAdd stays 0.
     */
    private fun setOnClickListener(
        imageView: ImageView,
        targetTextView: TextView,
        isAdd: Boolean
    ) {
        imageView.setOnClickListener { v: View ->
            val oldValue: Int = filterSecondString(targetTextView.text)
            // 秒数限制在 0-10 之间
            val newValue: Int = if (isAdd && oldValue < 10) {
                oldValue + 1
            } else if (!isAdd && oldValue > 0) {
                oldValue - 1
            } else {
                oldValue
            }
            // 赋值
            addSecondString(targetTextView, newValue)
            // 记录
            if (targetTextView == binding.tvBackgroundDurationValue) {
                binding.tvAddAfterMusicTime.text = mContext.getString(R.string.set_voice_content_add_after_music_time).format(
                    newValue
                );
            } else if (targetTextView == binding.tvBackgroundDelayValue) {
                binding.tvAddBeforeMusicTime.text = mContext.getString(R.string.set_voice_content_add_before_music_time).format(
                    newValue
                );
            } else {
                Log.w(TAG, "setViewTextByImgButton: error")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    companion object {
        private const val TAG = "VoiceSetDialog2"
    }
}
