/*
 * Shows a confirm/cancel dialog whose title, content, button texts, right button color and close
 * icon are set through setters that store the value and, if the dialog is already showing, also
 * push it to the views. Views are bound in onCreate, which Android runs on the first show, so
 * show() applies the stored values after super.show(). Button taps call the ButtonCallback and
 * then dismiss. When mAdditionalError is set, the content is laid out as a title line plus a debug
 * line with a copy icon, and tapping the content copies the debug part to the clipboard.
 */
package com.solnero.androidrecorder.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ClipboardUtils
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import app.databinding.ListItemPanelBinding
import html.HtmlUtils
import ui.toast.ToastManager
import app.util.Logger

/**
 * 确认/取消弹框，内容区域点击可复制错误信息
 */
@SuppressLint("SetTextI18n")
class SplitOkCancelDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {

    /**
     * Holds a View visibility constant; initView and setCloseBtnVisible apply it to the close
     * image.
     */
    private var closeBtnVisible = View.GONE

    private var mCallback: ButtonCallback? = null
    private lateinit var mBinding: ListItemPanelBinding

    interface ButtonCallback {
        fun onLeftClick()
        fun onRightClick()
    }

    private var mTitleString: String = ""
    private var mContent: String = ""
    private var mLeftBtnText: String = ""
    private var mRightBtnText: String = ""
    private var mRightBtnTextColor = R.color.color_seventeen

    /**
     * When true, show() passes the content to addCopyIcon, which expects a title line, a newline
     * and then a debug line.
     */
    var mAdditionalError: Boolean = false // 额外添加错误信息

    fun setTitle(titleString: String): SplitOkCancelDialog {
        mTitleString = titleString
        if (isShowing) mBinding.fourthTextView.text = titleString
        return this
    }

    fun setContent(content: String): SplitOkCancelDialog {
        mContent = content
        if (isShowing) mBinding.thirdTextView.text = content
        return this
    }

    fun setLeftBtnText(btnText: String): SplitOkCancelDialog {
        mLeftBtnText = btnText
        if (isShowing) {
            if (mLeftBtnText.isNotEmpty()) mBinding.firstTextView.text = mLeftBtnText
        }
        return this
    }

    fun setRightBtnText(btnText: String): SplitOkCancelDialog {
        mRightBtnText = btnText
        if (isShowing) {
            if (mRightBtnText.isNotEmpty()) mBinding.secondTextView.text = mRightBtnText
        }
        return this
    }

    fun setRightBtnColor(btnTextColor: Int) {
        mRightBtnTextColor = btnTextColor
        if (isShowing) {
            mBinding.secondTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    mRightBtnTextColor
                )
            )
        }
    }

    /**
     * The dismiss listener is attached only for VISIBLE; before the dialog is shown, initView
     * applies the stored value instead.
     */
    fun setCloseBtnVisible(visible: Int): SplitOkCancelDialog {
        closeBtnVisible = visible
        if (isShowing) {
            if (visible == View.VISIBLE) {
                mBinding.imageView.setOnClickListener {
                    dismiss()
                }
            }
            mBinding.imageView.visibility = visible
        }
        return this
    }

    fun getCloseBtnVisible(): Int {
        return closeBtnVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ListItemPanelBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        setCanceledOnTouchOutside(false)
    }

    /**
     * The content listener is set whether or not a copy icon was added; copyErrorInfo returns
     * early if nothing is left after dropping the first line.
     */
    private fun initView() {
        mBinding.firstTextView.visibility = View.VISIBLE
        mBinding.firstTextView.setOnClickListener {
            mCallback?.onLeftClick()
            dismiss()
        }
        mBinding.secondTextView.setOnClickListener {
            mCallback?.onRightClick()
            dismiss()
        }
        if (closeBtnVisible == View.VISIBLE) {
            mBinding.imageView.setOnClickListener { dismiss() }
        }
        mBinding.imageView.visibility = closeBtnVisible
        mBinding.thirdTextView.setOnClickListener {
            copyErrorInfo()
        }
    }

    fun setCallback(callbackFun: ButtonCallback): SplitOkCancelDialog {
        mCallback = callbackFun
        return this
    }

    override fun show() {
        super.show()
        Logger.e("OkCancelDialog", "show")
        // An empty title hides the title view; otherwise it is rendered through
        // HtmlUtils.fromHtml, whereas setTitle on a showing dialog sets the raw string.
        if (mTitleString.isEmpty()) {
            // title text is empty
            mBinding.fourthTextView.visibility = View.GONE
        } else {
            // set title to text
            mBinding.fourthTextView.text = HtmlUtils.fromHtml(mTitleString)
            mBinding.fourthTextView.visibility = View.VISIBLE
        }
        if (mContent.isNotEmpty()) {
            mBinding.thirdTextView.text = mContent
            if (mAdditionalError) addCopyIcon(mContent)
        }
        if (mLeftBtnText.isNotEmpty()) {
            mBinding.firstTextView.text = mLeftBtnText
        }
        if (mRightBtnText.isNotEmpty()) {
            mBinding.secondTextView.text = mRightBtnText
        }
        mBinding.secondTextView.setTextColor(ContextCompat.getColor(context, mRightBtnTextColor))
    }

    fun show(callbackFun: ButtonCallback) {
        mCallback = callbackFun
        show()
    }

    /**
     * Uses only the first two lines of content; with no newline, line[1] throws, the catch just
     * logs, and the plain content stays as set by show().
     */
    private fun addCopyIcon(content: String) {
        try {
            val line = content.split("\n")
            val debugTitle = line[0]
            val debugText = line[1]
            if (debugText.isEmpty()) {
                return
            }
            val view = mBinding.thirdTextView
            // The width is zero until layout, so the listener waits for a pass with a positive
            // width, builds the spanned text once and then removes itself.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (view.width > 0) {
                        val trimText = splitTextToFitWidth(view, debugText, view.width)
                        val fitText = trimText.component1()
                        val trimPart = trimText.component2()
                        LogUtils.i("First part: $fitText, secondPart=$trimPart")
                        // When the debug line overflows one row, the text is rebuilt as title,
                        // fitting part and remainder on separate lines with the icon after the
                        // remainder, dropping any lines after the second; otherwise the original
                        // content gets the icon appended.
                        if (trimPart.isNotEmpty()) {
                            SpanUtils.with(view).appendLine(debugTitle).appendLine(fitText).append(trimPart).appendImage(R.drawable.copy_paste_small).create()
                        } else {
                            SpanUtils.with(view).append(content).appendImage(R.drawable.copy_paste_small).create()
                        }
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        } catch (e: Throwable) {
            LogUtils.error(e.message)
        }
    }

    /**
     * Reads the shown text back, drops everything up to the first newline, then removes every
     * newline, which also rejoins the two pieces addCopyIcon split; for example "Err\nabc\ndef"
     * becomes "abcdef".
     */
    private fun copyErrorInfo() {
        try {
            val debugInfo = mBinding.thirdTextView.text.toString()
            val index = debugInfo.indexOf('\n')
            // 去掉第一行错误标题，只保留 debug 文本
            val debugText = if (index != -1) {
                debugInfo.substring(index + 1)
            } else {
                debugInfo
            }
            val copyText = debugText.replace("\n", "")
            if (copyText.isEmpty()) return
            // Removes a literal "<img>" only when it ends the string.
            val debugInfo1 = removeImgTag(copyText)
            LogUtils.i("debugText=${debugText}, copyText=${copyText}, debugInfo=${debugInfo1}")
            ClipboardUtils.copyText(debugInfo1)
            ToastManager.showNonEmptyMessage("已复制到剪贴板")
        } catch (e: Throwable) {
            LogUtils.error(e.message)
        }
    }

    private fun removeImgTag(text: String): String {
        return text.replace("<img>$".toRegex(), "")
    }

    /**
     * Adds the measured width of one character at a time and stops before the first character that
     * would exceed the view width minus horizontal padding. Example: available width 100 with
     * characters 30 wide gives 30, 60, 90; the fourth makes 120, so endIndex is 3 and part1 holds
     * three characters.
     */
    private fun splitTextToFitWidth(textView: TextView, text: String, viewWidth: Int): Pair<String, String> {
        val paint: Paint = textView.paint
        var currentWidth = 0f
        val availableWidth = viewWidth - textView.paddingLeft - textView.paddingRight

        var endIndex = 0
        while (endIndex < text.length && currentWidth <= availableWidth) {
            currentWidth += paint.measureText(text[endIndex].toString())
            // Breaking before endIndex++ puts the overflowing character at the start of the second
            // part.
            if (currentWidth > availableWidth) break
            endIndex++
        }

        val part1 = text.substring(0, endIndex)
        val part2 = text.substring(endIndex)

        return Pair(part1, part2)
    }
}
