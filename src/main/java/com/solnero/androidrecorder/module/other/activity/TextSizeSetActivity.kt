/*
 * Lets the user pick a display text size with a slider of levels, where check marks 0 to 4 show
 * the chosen one. On start it reads the stored size from DisplayTextSizePrefs, maps it to a level,
 * and applies both to the preview texts and check marks. Each slider change saves the new size and
 * refreshes the previews and check mark. It then tells the two injected file-system managers to
 * update their own text.
 */
package com.solnero.androidrecorder.module.other.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager
import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ActivityTextSizeSetBinding
import javax.inject.Inject
import app.util.Logger
import prefs.textsize.DisplayTextSizePrefs

@AndroidEntryPoint
class TextSizeSetActivity : Hilt_TextSizeSetActivity() {

    private lateinit var mBinding : ActivityTextSizeSetBinding

    private val tag = "TextSizeSetActivity"

    /**
     * Both managers are used only in the slider callback, where they are told to pick up the newly
     * saved size.
     */
    @Inject
    lateinit var mSimInterpretationFSManager: SimInterpretationFSManager

    @Inject
    lateinit var mRecordAndTranslatingFSManager: RecordAndTranslatingFSManager

    /**
     * Lazy, so DisplayTextSizePrefs is built with the activity as context on first use inside
     * onInitListener. Building it during construction would come before the activity's context is
     * attached.
     */
    private val textSizeHelperLazy:Lazy<DisplayTextSizePrefs> = lazy {
        DisplayTextSizePrefs(this)
    }

    private val textSizeHelper:DisplayTextSizePrefs
        get() = textSizeHelperLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityTextSizeSetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        onInitListener()
    }

    override fun onInitListener() {

        mBinding.titleBar.btnTitleBarBack.setOnClickListener { v->
            onBackClick(v)
        }
        mBinding.titleBar.tvTitle.text = getString(R.string.text_size_setting)

        // 初始化字体大小
        val textSize = textSizeHelper.getTextSize()
        // One level index drives both the slider's starting position and which check mark is
        // shown.
        val textSizeLevel = textSizeHelper.findLevel(textSize)
        applyTextSize(textSize)
        highlightTextSizeOption(textSizeLevel)

        mBinding.sizeSlider.setDefaultPosition(textSizeLevel)

        mBinding.sizeSlider.setChangeCallbackListener { level ->
            Logger.e(tag, "字体大小设置 $level")
            // Each change runs in a fixed order: level to size, save it, apply it to the previews,
            // move the check mark, then notify both managers. For example, level 2 saves
            // getSizeByLevel(2) and shows ivCheck2.
            val size = textSizeHelper.getSizeByLevel(level)
            textSizeHelper.setTextSize(size)
            applyTextSize(size)
            highlightTextSizeOption(level)
            mRecordAndTranslatingFSManager.refreshTextSize()
            mSimInterpretationFSManager.updateTextScale()
        }
    }

    /**
     * 设置字体大小
     * 设置预览区字体大小
     *
     * @param size 字体大小值
     */
    private fun applyTextSize(size: Float) {
        // 设置预览区字体大小
        mBinding.tvRogPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        // COMPLEX_UNIT_SP makes the previews also scale with the system font setting, the same way
        // the stored size is interpreted as sp.
        mBinding.tvTranPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * 高亮显示当前选中的滑轴
     *
     * @param i 每个等级的字体大小对应的下标
     */
    private fun highlightTextSizeOption(i: Int) {
        // 清除所有选中标记
        mBinding.ivCheck0.visibility = View.INVISIBLE
        // All five marks are hidden first so that only the selected one stays visible. A level
        // outside 0 to 4 matches no branch and leaves every mark hidden.
        mBinding.ivCheck1.visibility = View.INVISIBLE
        mBinding.ivCheck2.visibility = View.INVISIBLE
        mBinding.ivCheck3.visibility = View.INVISIBLE
        mBinding.ivCheck4.visibility = View.INVISIBLE

        // 设置当前选中项
        when (i) {
            0 -> {
                mBinding.ivCheck0.visibility = View.VISIBLE
            }
            1 -> {
                mBinding.ivCheck1.visibility = View.VISIBLE
            }

            2 -> {
                mBinding.ivCheck2.visibility = View.VISIBLE
            }

            3 -> {
                mBinding.ivCheck3.visibility = View.VISIBLE
            }
            4 -> {
                mBinding.ivCheck4.visibility = View.VISIBLE
            }
        }
    }

    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        // onBackPressed runs first, then SensorsDataAutoTrackHelper records the click on the back
        // button view.
        this.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
