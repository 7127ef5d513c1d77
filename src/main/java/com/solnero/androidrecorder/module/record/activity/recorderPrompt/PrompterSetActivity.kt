/*
 * Builds the teleprompter settings screen, where a font-size adjuster and a scroll-speed adjuster
 * control a preview text inside a scroll view, and the view model's delay value feeds an
 * AutoScroller. Each change goes through updateAutoScroll, which stops scrolling at speed level 0
 * and otherwise moves the scroll view to the top and restarts the scroller with its current delay
 * and speed. Font size is read from and written back to the injected RecorderPromptPrefs, and is
 * also pushed into the view model's textSizeLiveData. The scroller is created in onCreate, stopped
 * in onPause and finish, and restarted in onResume.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.PrompterSetBinding
import app.util.DensityUtil
import app.util.Logger
import viewext.scrollToTop
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.text.ValueAdjusterView
import javax.inject.Inject
import prefs.textsize.RecorderPromptPrefs

/**
 * 录制时提词器设置界面
 */
class PrompterSetActivity : Hilt_PrompterSetActivity() {

    private lateinit var binding: PrompterSetBinding
    private val viewModel by viewModels<PrompterSetViewModel>()

    /**
     * Injected by the Hilt base class during super.onCreate, so it is ready before the binding
     * setup below reads the stored size, level lookup and per-level line spacing.
     */
    @Inject
    lateinit var fontSizeSpSetter: RecorderPromptPrefs

    /**
     * Assigned in onCreate; onPause, finish, onResume and updateAutoScroll all use it afterwards.
     */
    private lateinit var recorderAutoScroller: AutoScroller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_prompter_set
        )
        // 最大档位与最小档位使用不同的两侧背景
        fun updateBackgroundDrawables(view: ValueAdjusterView, position: Int) {
            // The left edge uses the max variant only at the last level, for example position 20
            // when levelsLength is 21. The right edge uses the min variant only at position 0.
            view.setLeftBackgroundDrawableId(
                when (position == view.levelsLength - 1) {
                    true -> R.drawable.bg_prompter_left_max
                    false -> R.drawable.bg_prompter_left
                }
            )
            view.setRightBackgroundDrawableId(
                when (position == 0) {
                    true -> R.drawable.bg_prompter_right_min
                    false -> R.drawable.bg_prompter_right
                }
            )
        }


        binding.apply {
            // 绑定
            viewModel = this@PrompterSetActivity.viewModel
            // 设置能生命周期有效
            lifecycleOwner = this@PrompterSetActivity

            promptControls.titleText.setText(R.string.prompter_set)
            promptControls.backButton.setOnClickListener {
                onBackPressed()
            }

            // The stored size is mapped back to a level, so the adjuster, the line spacing and the
            // view model all start from the same level.
            val textSize = fontSizeSpSetter.getTextSize()
            val position = fontSizeSpSetter.findLevel(textSize)
            titleText.setLineSpacing(fontSizeSpSetter.getSpacingByLevel(position).toFloat(), 1f)
            this@PrompterSetActivity.viewModel.textSizeLiveData.setValue(textSize)
            // font size
            fsvFontSize.currentPosition = position
            // 绘制背景
            updateBackgroundDrawables(fsvFontSize, fsvFontSize.currentPosition)
            // On each change, the edges are redrawn, the level is mapped to a size and a spacing,
            // and the size is published and persisted. Scrolling then restarts so the preview
            // replays at the new size; fromUser is not used.
            fsvFontSize.setChangeCallbackListener { newPosition: Int, fromUser: Boolean ->
                updateBackgroundDrawables(fsvFontSize, newPosition)
                val textSize = fontSizeSpSetter.getSizeByLevel(newPosition)
                titleText.setLineSpacing(fontSizeSpSetter.getSpacingByLevel(newPosition).toFloat(), 1f)
                this@PrompterSetActivity.viewModel.textSizeLiveData.setValue(textSize)
                fontSizeSpSetter.setTextSize(textSize)
                updateAutoScroll()
            }

            // 设置自动滚动
            val scrollView = this.scrollView
            recorderAutoScroller = AutoScroller(this@PrompterSetActivity, scrollView)

            // scroll speed
            fsvScrollSpeed.apply {
                // The 21 labels run from "0" to "20", and a position equals its speed value. So
                // scrollHeightPx is used directly as the starting position, and position 0 means
                // scrolling is off.
                levels = Array(21) { position ->
                    position.toString()
                }
                // 设置初始默认值
                currentPosition = recorderAutoScroller.scrollHeightPx
                updateBackgroundDrawables(this, currentPosition)
                setChangeCallbackListener { newPosition: Int, fromUser: Boolean ->
                    Logger.e("PrompterSetActivity", "fsvScrollSpeed $newPosition")
                    updateBackgroundDrawables(this, newPosition)
                    recorderAutoScroller.setScrollHeightPx(newPosition)
                    updateAutoScroll()
                }
            }




            // 初始化，delay
            this@PrompterSetActivity.viewModel.apply {
                // Seeds the delay from the scroller, replacing the view model's default of 10. The
                // first observer copies each delay into the scroller and the second restarts
                // scrolling with it; both also receive this seeded value once the activity becomes
                // active.
                delayLiveData.setValue(recorderAutoScroller.delaySecond)
                // inverse binding
                delayLiveData.observe(this@PrompterSetActivity) {
                    recorderAutoScroller.setDelaySecond(it)
                }
                delayLiveData.observe(this@PrompterSetActivity) {
                    Logger.e("PrompterSetActivity", "liveScrollDelaySecond $it")
                    updateAutoScroll()
                }
            }

            // 在主线程中延迟执行，再读取布局的测量高度
            val mainHandler: Handler = Handler(mainLooper)

            // 使用 Handler 的 post 方法将一个新的 Runnable 投递到 messageQueue 中
            mainHandler.postDelayed({
                val Module: String = ""
                Logger.e(Module, "scrollView.measuredHeight ${scrollView.measuredHeight}")
                Logger.e(Module, "scrollView.height ${scrollView.height}")

                Logger.e(Module, "textView.measuredHeight ${titleText.measuredHeight}")
                Logger.e(Module, "textView.height ${titleText.height}")
                // Runs 1 ms after posting, so the layout has been measured. The help button's
                // height becomes the scroll view's measured height minus 30dp, for example 600px −
                // 90px at 3x density.
                helpButton.layoutParams.apply {
                    height = scrollView.measuredHeight - DensityUtil.dpToPx(30f)
                    bottomBar.clearFocus()
                }
            }, 1)


        }


    }

    override fun onResume() {
        super.onResume()
        // onPause stopped the scroller, so it is restarted here according to the current speed
        // level.
        updateAutoScroll()
    }

    override fun onPause() {
        recorderAutoScroller.stop()
        super.onPause()
    }

    override fun onDestroy() {
        Logger.e("PrompterSetActivity", "onDestroy ")
        super.onDestroy()
    }

    override fun finish() {
        Logger.e("PrompterSetActivity", "finish ")
        recorderAutoScroller.stop()
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * 根据滚动速度开启或停止自动滚动
     */
    private fun updateAutoScroll() {
        // 速度为0相当于关闭滚动
        if (binding.fsvScrollSpeed.currentPosition == 0) {
            recorderAutoScroller.stop()
        } else {
            // 重设滚动
            val scrollView = binding.scrollView
            // Moving to the top before each start makes every restart replay the text from the
            // beginning.
            scrollView.scrollToTop()

            // 开始滚动
            recorderAutoScroller.start(
                recorderAutoScroller.delaySecond,
                recorderAutoScroller.scrollHeightPx
            )
        }
    }

}
