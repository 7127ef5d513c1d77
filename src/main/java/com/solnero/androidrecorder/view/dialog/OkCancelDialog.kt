/*
 * Builds a confirmation dialog with a title, content text, left and right buttons and an optional
 * close icon. Chained setters store each value and also write it to the views if the dialog is
 * already showing; show() applies every stored value on each display. Both buttons call the
 * callback first and then dismiss. With mAdditionalError set, the content is read as a prefix line
 * plus one copyable line. After layout, that line is fitted to the view width and a copy icon is
 * appended. Tapping the content copies its text with the first line removed.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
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
import app.databinding.ToolbarPanelBinding
import html.HtmlUtils
import app.util.Logger
import ui.toast.ToastManager
import tuple.Pair2

class OkCancelDialog(context: Context) : BaseDialog(context, R.style.BaseDialogTheme) {


    private lateinit var mBinding: ToolbarPanelBinding
    private var mCallback: OkCancelCallback? = null
    /**
     * An empty string for the title or content hides or skips that view in show(), and an empty
     * button text keeps the layout's own label.
     */
    private var mTitleString = ""
    private var mContent = ""
    private var mLeftBtnText = ""
    private var mRightBtnText = ""
    /**
     * Holds a color resource id and is resolved with ContextCompat.getColor each time it is
     * applied.
     */
    private var mRightBtnTextColor = R.color.recorder_primary
    /**
     * Read by initView in onCreate, so it must be set before the first show unless
     * setCloseBtnVisible is called while the dialog is showing.
     */
    var closeBtnVisible: Int = View.GONE
        private set

    /**
     * 为真时，在内容后附加复制图标；点击内容可将错误信息复制到剪贴板。
     */
    var mAdditionalError = false

    fun setCallback(callback: OkCancelCallback): OkCancelDialog {
        mCallback = callback
        return this
    }

    /**
     * While showing, the title is set as plain text, but show() parses the same string as HTML.
     */
    fun setTitle(string: String): OkCancelDialog {
        this.mTitleString = string
        if (isShowing) {
            mBinding.fourthTextView.text = mTitleString
        }
        return this
    }

    fun setContent(string: String): OkCancelDialog {
        this.mContent = string
        if (isShowing) {
            mBinding.thirdTextView.text = mContent
        }
        return this
    }

    fun setLeftBtnText(string: String): OkCancelDialog {
        this.mLeftBtnText = string
        // An empty string is stored but does not clear the visible label.
        if (isShowing && string.isNotEmpty()) {
            mBinding.firstTextView.text = mLeftBtnText
        }
        return this
    }

    fun setRightBtnText(string: String): OkCancelDialog {
        this.mRightBtnText = string
        if (isShowing && string.isNotEmpty()) {
            mBinding.secondTextView.text = mRightBtnText
        }
        return this
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot be chained.
     */
    fun setRightBtnColor(colorId: Int) {
        this.mRightBtnTextColor = colorId
        if (isShowing) {
            mBinding.secondTextView.setTextColor(ContextCompat.getColor(context, mRightBtnTextColor))
        }
    }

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
        // The close listener is attached only if the icon is visible at creation;
        // setCloseBtnVisible attaches it later if needed.
        if (closeBtnVisible == View.VISIBLE) {
            mBinding.imageView.setOnClickListener {
                dismiss()
            }
        }
        mBinding.imageView.visibility = closeBtnVisible
        // Copying is wired whether or not mAdditionalError is set.
        mBinding.thirdTextView.setOnClickListener {
            copyErrorInfo()
        }
    }

    /**
     * Adds each character's measured width in turn until the total would exceed the width minus
     * horizontal padding. For example, with a width of 300, padding of 20 on each side and
     * characters 100 wide, the available width is 260. Two characters fit and the third overflows,
     * so the text splits after index 2.
     */
    private fun splitTextToFitWidth(textView: TextView, text: String, width: Int): Pair2<String, String> {
        val paint = textView.paint
        var textWidth = width - textView.paddingLeft - textView.paddingRight
        var splitIndex = 0
        var tmp = 0.0f

        for (c in text) {
            tmp += paint.measureText(c.toString())
            if (tmp <= textWidth) {
                splitIndex++
            } else {
                break
            }
        }

        return Pair2(
            text.substring(0, splitIndex),
            text.substring(splitIndex)
        )
    }
    /**
     * Needs at least two lines; with fewer, lines[1] throws and the exception is caught and
     * logged, leaving the plain content shown.
     */
    private fun addCopyIcon(debugInfo: String) {
        try {
            val lines = debugInfo.split("\n")
            val debugPrefix = lines[0]
            val copyText = lines[1]

            if (copyText.isEmpty()) {
                return
            }

            val textView = mBinding.thirdTextView
            // Before layout the width is 0, so the text is rebuilt only once the view has a width,
            // and the listener then removes itself so it runs once.
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (textView.width > 0) {
                        val (line1, line2) = splitTextToFitWidth(textView, copyText, textView.width)
                        // On overflow the text becomes the prefix line, the part that fits, then
                        // the remainder with the icon; otherwise the whole content is reused with
                        // the icon.
                        if (line2.isNotEmpty()) {
                            SpanUtils.with(textView).appendLine(debugPrefix).appendLine(line1).append(line2).appendImage(R.mipmap.ico_copy).create()
                        } else {
                            SpanUtils.with(textView).append(debugInfo).appendImage(R.mipmap.ico_copy).create()
                        }
                        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        } catch (t: Throwable) {
            LogUtils.error(t.message)
        }
    }

    /**
     * Removes a literal "<img>" only when it ends the string.
     */
    private fun removeImgTag(s: String): String {
        return s.replace(Regex("<img>$"), "")
    }
    private fun copyErrorInfo() {
        try {
            // Drops everything up to the first newline, which is the prefix line, then joins the
            // remaining lines. For example, "Error:\nAB\nCD" gives "ABCD", which rejoins a copy
            // line that addCopyIcon split.
            var debugText = mBinding.thirdTextView.text.toString()
            val firstNewlineIndex = debugText.indexOf('\n')
            if (firstNewlineIndex != -1) {
                debugText = debugText.substring(firstNewlineIndex + 1)
            }
            val copyText = debugText.replace("\n", "")
            if (copyText.isEmpty()) {
                return
            }
            val debugInfo = removeImgTag(copyText)
            LogUtils.i("debugText=$debugText, copyText=$copyText, debugInfo=$debugInfo")
            ClipboardUtils.copyText(debugInfo)
            ToastManager.showNonEmptyMessage("已复制到剪贴板")
        } catch (t: Throwable) {
            LogUtils.error(t.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ToolbarPanelBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        // Only the buttons or the close icon can dismiss the dialog, because touches outside it
        // are ignored.
        setCanceledOnTouchOutside(false)
    }

    fun show(callback: OkCancelCallback) {
        this.mCallback = callback
        show()
    }

    fun setCloseBtnVisible(visible: Int): OkCancelDialog {
        this.closeBtnVisible = visible
        if (isShowing) {
            if (closeBtnVisible == View.VISIBLE) {
                mBinding.imageView.setOnClickListener {
                    dismiss()
                }
            }
            mBinding.imageView.visibility = closeBtnVisible
        }
        return this
    }

    override fun show() {
        super.show()
        Logger.e("OkCancelDialog", "show")

        if (mTitleString.isEmpty()) {
            mBinding.fourthTextView.visibility = View.GONE
        } else {
            mBinding.fourthTextView.text = HtmlUtils.fromHtml(mTitleString)
            mBinding.fourthTextView.visibility = View.VISIBLE
        }
        // The text set here is the one addCopyIcon later replaces after layout.
        if (mContent.isNotEmpty()) {
            mBinding.thirdTextView.text = mContent

            if (mAdditionalError) {
                addCopyIcon(mContent)
            }
        }

        if (mLeftBtnText.isNotEmpty()) {
            mBinding.firstTextView.text = mLeftBtnText
        }
        if (mRightBtnText.isNotEmpty()) {
            mBinding.secondTextView.text = mRightBtnText
        }

        // Applied on every show, so a color set while hidden takes effect at the next display.
        mBinding.secondTextView.setTextColor(ContextCompat.getColor(context, mRightBtnTextColor))
    }

    interface OkCancelCallback {
        fun onLeftClick()

        fun onRightClick()
    }

}
