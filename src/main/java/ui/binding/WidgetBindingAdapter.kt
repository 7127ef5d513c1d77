/*
 * Binding adapters for recording, playback and list widgets: formatted counts, selected and
 * enabled styling, record button images and text, tab Lottie icons, speed icons, margins, and list
 * item visibility and animation. Most write straight to the view from their bound values. Two keep
 * state between binds: lottieResetViews remembers which Lottie views already carry a reset
 * listener, and setItemAnimation stores a ready flag on the item's view model so its slide
 * animation runs once. The list scroll is posted so that it runs after the current binding pass.
 */
package ui.binding

import android.animation.Animator
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callavio.AnimUtils
import app.filelist.TranslateItemViewModel
import html.HtmlUtils
import app.text.TextSizeHelper
import app.util.Logger
import app.util4.ViewAnimationHelper
import app.util4.ViewUtil
import com.airbnb.lottie.LottieAnimationView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.module.record.view.RecordButton
import com.solnero.androidrecorder.view.VoiceLineView
import java.util.Collections
import java.util.WeakHashMap

object WidgetBindingAdapter {

    /**
     * Identity set over weak keys, so a view is held only while something else references it; it
     * lets the end-of-animation listener be attached once per view.
     */
    private val lottieResetViews: MutableSet<LottieAnimationView> =
        Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    @BindingAdapter("textNumLarge")
    fun setTextCountLarge(view: TextView, count: Int) {
        val formatText = view.resources.getString(R.string.format_text_count_50000)
        // The count is inserted unchanged; any cap or wording comes from the string resource.
        view.text = String.format(formatText, count)
    }


    @JvmStatic
    @BindingAdapter("setTextNumConversation")
    fun setRecordNumText(view: TextView, num: Int, count: Int) {
        // count only decides visibility, and num is the value shown. Zero hides the view and
        // leaves its old text.
        if (count == 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            val formatText = view.context.getString(R.string.record_num_format)
            view.text = String.format(formatText, num)
        }
    }

    @BindingAdapter("fullScreenSelected")
    @JvmStatic
    fun setSelectedBackground(view: ImageView, selected: Boolean) {
        view.isSelected = selected
        // The flag is read back after it is set, so the background always matches the view's
        // selected state.
        if (view.isSelected) {
            view.setBackgroundResource(R.drawable.button_primary_round);
        } else {
            view.setBackgroundResource(R.drawable.button_history_edit_cancel);
        }
    }

    @BindingAdapter("textNum")
    @JvmStatic
    fun setTextNumPair(view: TextView, num1: Int, num2: Int) {
        val formatText = view.resources.getString(R.string.format_text_num_2)
        view.text = String.format(formatText, num1, num2)
    }

    @JvmStatic
    @BindingAdapter("isRecorder", "isRecording")
    fun setRecorderButtonBackground(view: ImageView, isRecording: Boolean, recordingActive: Boolean) {
        Logger.e("WidgetBindingAdapter","bindRecorderBtn $isRecording $recordingActive")
        // Attributes map to parameters by position: isRecorder feeds isRecording, and isRecording
        // feeds recordingActive. The first flag wins, so when both are true the end image shows.
        if (isRecording) {
            view.setBackgroundResource(R.mipmap.record_bg_voice_end);
        } else if (recordingActive) {
            view.setBackgroundResource(R.mipmap.record_bg_voice_start_recording);
        } else {
            view.setBackgroundResource(R.drawable.bg_record_button_change);
        }
    }

    @BindingAdapter("isSelected")
    @JvmStatic
    fun setSelectedTextColor(view: TextView, selected: Boolean) {
        // The selected flag is set too, so state-list drawables follow the color change.
        view.isSelected = selected;
        if (view.isSelected) {
            view.setTextColor(Color.parseColor("#1675FE"));
        } else {
            view.setTextColor(Color.parseColor("#333333"));
        }
    }

    @BindingAdapter("isRecorder")
    @JvmStatic
    fun setRecordButtonText(view: TextView, isRecording: Boolean) {
        Logger.e("WidgetBindingAdapter","bindRecorderBtn $isRecording ")
        if (isRecording) {
            view.setText(R.string.str_ready_to_stop_recording);
        } else {
            view.setText(R.string.str_ready_to_start_recording);
        }
    }


    @BindingAdapter("setItemEnable")
    @JvmStatic
    fun setEnabledAndSelected(view: View, shouldEnable: Boolean) {
        view.isEnabled = shouldEnable
        // Enabled and selected always move together, so a disabled item also drops its selected
        // styling.
        view.isSelected = shouldEnable
    }

    @BindingAdapter("isFullScreen")
    @JvmStatic
    fun setFullScreenBackground(view: View, isFull: Boolean) {
        Logger.e("WidgetBindingAdapter","isFullScreen $isFull")
        if (isFull) {
            view.setBackgroundResource(R.drawable.sp_fullscreen_enter);
        } else {
            view.setBackgroundResource(R.drawable.sp_fullscreen_exit);
        }
    }

    @BindingAdapter("isEnable")
    @JvmStatic
    fun setAccentTextColor(view: TextView, enable: Boolean) {
        if (enable) {
            // Enabled takes colorAccent from a library R class, resolved against this view's
            // context; disabled uses a fixed color.
            view.setTextColor(ContextCompat.getColor(view.context, com.mobile.auth.R.color.colorAccent));
        } else {
            view.setTextColor(Color.parseColor("#9397AC"));
        }
    }

    @BindingAdapter("lottieSelectPosition")
    @JvmStatic
    fun setNavMenuIcon(view: LottieAnimationView, selectedPosition: Int, position: Int) {
        Logger.e("WidgetBindingAdapter","navMenu selectPosition:${selectedPosition} position:${position}")
        // Selected tabs play their animation once through AnimUtils, and unselected ones show a
        // static mipmap. Positions other than 0 to 3 leave the view unchanged.
        var isSelected = selectedPosition == position
        when (position) {
            0 -> {
                if (isSelected) {
                    AnimUtils.playLottieOnce(view, R.raw.anim_tool_word)
                } else {
                    view.setImageResource(R.mipmap.tool_word)
                }
            }
            1 -> {
                if (isSelected) {
                    AnimUtils.playLottieOnce(view, R.raw.anim_tool_folder)
                } else {
                    view.setImageResource(R.mipmap.tool_folder)
                }
            }
            2 -> {
                if (isSelected) {
                    AnimUtils.playLottieOnce(view, R.raw.lottie_level)
                } else {
                    view.setImageResource(R.mipmap.tools_level)
                }
            }
            3 -> {
                if (isSelected) {
                    AnimUtils.playLottieOnce(view, R.raw.lottie_more)
                } else {
                    view.setImageResource(R.mipmap.tools_more)
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["isSelected", "animationResId", "iconResId"], requireAll = false)
    fun setLottieState(lottieView: LottieAnimationView, isSelected: Boolean, animationResId: Int, iconResId: Int) {
        // The static icon is set first on every bind. Selecting then starts animationResId over
        // it, while deselecting cancels and rewinds to frame 0.
        lottieView.setImageResource(iconResId)
        if (isSelected) {
            lottieView.setAnimation(animationResId)
            lottieView.playAnimation()
        } else {
            lottieView.cancelAnimation()
            lottieView.progress = 0f
        }

        // add returns false for a view already in the set, so repeated binds never stack
        // listeners. The listener rewinds progress to 0 after each full play.
        if (lottieResetViews.add(lottieView)) {
            lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    lottieView.progress = 0f
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    @BindingAdapter("textNum2")
    @JvmStatic
    fun setTextNumA(view: TextView, num: Int) {
        val formatText = view.resources.getString(R.string.format_text_num_a)
        view.text = String.format(formatText, num)
    }

    @JvmStatic
    @BindingAdapter(
        value = ["recordingBtnBgIsAuto", "recordingBtnBgItem"],
        requireAll = false
    )
    /**
     * Attributes map by position: recordingBtnBgIsAuto supplies the LanguageBean and
     * recordingBtnBgItem the recording flag. The language is set before the recording state.
     */
    fun bindRecordButton(recordButton: RecordButton, languageBean: LanguageBean, isUserTriggered: Boolean) {
        recordButton.setLanguageBean(languageBean);
        recordButton.setRecording(isUserTriggered);
    }

    @JvmStatic
    @BindingAdapter("recyclerFileList")
    fun scrollToPositionDeferred(recyclerView: RecyclerView, position: Int) {
        // Posting defers the scroll to a later main-thread message, after the current binding pass
        // has returned.
        recyclerView.post { scrollRecyclerTo(recyclerView, position) }
    }

    @JvmStatic
    @BindingAdapter("serviceConnectedReady")
    fun setVoiceLine(view: VoiceLineView, decibel: Int, isConnected: Boolean) {
        // Volume is set on every bind, before the line is started or stopped.
        view.setVolume(decibel)
        if (isConnected) {
            view.start()
        } else {
            view.stop()
        }
    }

    // Private Helper Functions
    private fun scrollRecyclerTo(recyclerView: RecyclerView, position: Int) {
        recyclerView.scrollToPosition(position)
    }

    @JvmStatic
    @BindingAdapter("playbackProgress")
    fun setTextSizeDp(textView: TextView, textSizeSp: Float) {
        // The value named textSizeSp is passed to the dp setter unchanged.
        TextSizeHelper.setSizeDp(textView, textSizeSp)
    }

    @JvmStatic
    @BindingAdapter("isPlaying")
    fun setVerticalOffset(view: View, isPlaying: Boolean) {
        if (isPlaying) {
            // Only the last margin argument changes, -25 while playing and 36 otherwise; the first
            // three are reset to 0 on each bind.
            ViewUtil.setMarginsDp(view, 0f, 0f, 0f, -25f)
        } else {
            ViewUtil.setMarginsDp(view, 0f, 0f, 0f, 36f)
        }
    }

    @JvmStatic
    @BindingAdapter("activityInitialized")
    fun setTextColorByState(textView: TextView, isEnabled: Boolean) {
        if (isEnabled) {
            textView.setTextColor(Color.parseColor("#333333"))
        } else {
            textView.setTextColor(Color.parseColor("#C4C9D9"))
        }
    }


    @JvmStatic
    @BindingAdapter("setTextColorByDarkModeHtml")
    fun setDecoratedText(view: TextView, message: String) {
        // The message goes through HtmlUtils.fromHtml rather than being set as plain text.
        view.text = HtmlUtils.fromHtml(message)
    }

    @JvmStatic
    @BindingAdapter("it")
    fun setSeekBarListener(view: SeekBar, listener: SeekBar.OnSeekBarChangeListener) {
        // A SeekBar holds one such listener, so this replaces any set earlier.
        view.setOnSeekBarChangeListener(listener)
    }

    @JvmStatic
    @BindingAdapter(value = ["logItem"], requireAll = false)
    fun setItemAnimation(view: View, itemViewModel: TranslateItemViewModel) {

        // ready is set before the animation starts and is never cleared here, so for a given item
        // only the first bind animates; later binds just set VISIBLE or INVISIBLE.
        if (itemViewModel.isRecording) {
            if (!itemViewModel.ready) {
                itemViewModel.ready = true // 标记动画已触发
                // recordType 1 enters with push_animation_left_in2 and leaves with
                // push_animation_right_out2; every other type uses the mirrored pair.
                if (itemViewModel.recordType == 1) {
                    ViewAnimationHelper.showWithAnimation(
                        view,
                        view.context,
                        R.anim.push_animation_left_in2
                    )
                } else {
                    ViewAnimationHelper.showWithAnimation(
                        view,
                        view.context,
                        R.anim.push_animation_right_in2
                    )
                }
            } else {
                // 动画已触发过，直接显示
                view.visibility = View.VISIBLE
            }
        } else {
            if (!itemViewModel.ready) {
                itemViewModel.ready = true
                if (itemViewModel.recordType == 1) {
                    ViewAnimationHelper.hideWithAnimation(view, view.context, R.anim.push_animation_right_out2)
                } else {
                    ViewAnimationHelper.hideWithAnimation(view, view.context, R.anim.push_animation_left_out2)
                }
            } else {
                // 动画已触发过，直接隐藏
                view.visibility = View.INVISIBLE
            }
        }
    }

    @BindingAdapter("speedIndex")
    @JvmStatic
    fun setSpeedIcon(view: ImageView, speed: Int) {
        Logger.e("","speedIcon speed $speed")
        // Indices 0 to 5 select the speed icons in order; any other value keeps the current image.
        when (speed) {
            0 -> {
                view.setImageResource(R.mipmap.sp_play_speed_04)
            }
            1 -> {
                view.setImageResource(R.mipmap.sp_play_speed_06)
            }
            2 -> {
                view.setImageResource(R.mipmap.sp_play_speed_08)
            }
            3 -> {
                view.setImageResource(R.mipmap.sp_play_speed_1)
            }
            4 -> {
                view.setImageResource(R.mipmap.sp_play_speed_12)
            }
            5 -> {
                view.setImageResource(R.mipmap.sp_play_speed_14)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("textNum3")
    fun setTextNum(view: TextView, num: Int) {
        val formatText = view.resources.getString(R.string.format_text_num)
        view.text = String.format(formatText, num)
    }

    // 数量为0时隐藏
    @JvmStatic
    @BindingAdapter("conversationUpdateObservable")
    fun setVisibilityByCount(view: TextView, count: Int) {
        // Zero hides the view; any other count, negatives included, shows it.
        if (count == 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    @BindingAdapter("logItem")
    fun setVisibilityIfNotEmpty(view: View, itemViewModel: TranslateItemViewModel) {
        // isEmpty treats null and "" alike, so an unset translation hides the view.
        if (TextUtils.isEmpty(itemViewModel.afterTranslateText.get())) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
