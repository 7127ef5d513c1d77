/*
 * Collects settings for an OkCancelDialog through chained setters and exposes them as read-only
 * properties next to the wrapped value from getValue. Each setter overwrites one backing field and
 * returns the same builder, so the last call wins.
 */
package ui.dialog

import com.solnero.androidrecorder.view.dialog.OkCancelDialog

class OkCancelBuilder(private var emitter: Any) : Emitter() {

    /**
     * These are typed nullable, but their backing fields start as empty strings and their setters
     * take non-null values, so they never read null.
     */
    val content: String? get() = _content
    val title: String? get() = _title
    val cancelable: Boolean get() = _cancelable
    val leftBtnText: String get() = _leftBtnText
    val rightBtnText: String get() = _rightBtnText
    val callback: OkCancelDialog.OkCancelCallback? get() = _callback
    val style: Int get() = _style
    val iconRes: Int get() = _iconRes

    /**
     * Defaults when unset: title, content and both button texts are empty, the icon is 0,
     * cancelable is false, style is -1 and the callback is null.
     */
    private var _title: String = ""
    private var _content: String = ""
    private var _callback: OkCancelDialog.OkCancelCallback? = null
    private var _leftBtnText: String = ""
    private var _rightBtnText: String = ""
    private var _iconRes: Int = 0
    private var _cancelable = false
    private var _style = -1

    override fun getValue(): Any {
        return emitter
    }

    fun setTitle(title: String): OkCancelBuilder {
        _title = title
        return this
    }

    fun setContent(content: String): OkCancelBuilder {
        _content = content
        return this
    }

    /**
     * Once a callback is set, no setter here can clear it back to null.
     */
    fun setCallback(callback: OkCancelDialog.OkCancelCallback): OkCancelBuilder {
        _callback = callback
        return this
    }

    fun setLeftBtnText(leftBtnText: String): OkCancelBuilder {
        _leftBtnText = leftBtnText
        return this
    }

    fun setRightBtnText(rightBtnText: String): OkCancelBuilder {
        _rightBtnText = rightBtnText
        return this
    }

    fun setIconRes(iconRes: Int): OkCancelBuilder {
        _iconRes = iconRes
        return this
    }

    fun setCancelable(cancelable: Boolean): OkCancelBuilder {
        _cancelable = cancelable
        return this
    }

    fun setStyle(style: Int): OkCancelBuilder {
        _style = style
        return this
    }
}
