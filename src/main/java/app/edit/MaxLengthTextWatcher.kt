package app.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.Logger

class MaxLengthTextWatcher(private val editText: EditText, val maxLength: Int, private val textChangedBlock: () -> Unit)
    : TextWatcher {

    private var selectionStart = 0
    var trimCallback:(() -> Unit)? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        selectionStart = editText.selectionStart
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Logger.e("SpecialTextWatcher", "onTextChanged start:$start before:$before count:$count")
        // Surrounding whitespace does not count toward the limit.
        if (s.trim().length <= maxLength) {
            return
        }
        Logger.e("SpecialTextWatcher", "onTextChanged trimLength > max")

        // 当粘贴超过最大字数的文案时，简单主动截取至最大字数
        // 如果之前是 " " 粘贴的，需要處理掉空格，最多尝试 100 次
        val subSequence = s.subSequence(0, maxLength)
        // Leading whitespace of the first maxLength chars (blanks at their end are inside the text
        // and count). For example, maxLength 5 and prefix "  abc" give 2.
        var trimLength = (subSequence.length - subSequence.trimStart().length)
        val valueLengthAfter = s.length
        // 当 trimLength 在末尾出现，则意味着自适应了
        var tryTime = 0
        // Stops once the window from maxLength holds trimLength chars, or after 100 tries.
        while (tryTime < 100 && trimLength != 0) {
            val lastTrimStrLength =
                s.subSequence(maxLength, (maxLength + trimLength).coerceAtMost(valueLengthAfter)).length
            if (lastTrimStrLength == trimLength) {
                break
            }
            trimLength++
            tryTime++
        }
        // s.length exceeds maxLength here, so starting at maxLength stays in range; the end is kept within s.
        val substring = s.subSequence(0, maxLength).toString() +
                s.subSequence(maxLength, maxLength.coerceAtLeast(maxLength + trimLength).coerceAtMost(valueLengthAfter)).toString()
        editText.setText(substring)
        // 保证光标在原来的位置
        if (selectionStart > editText.text.length) {
            selectionStart = editText.text.length
        }
        editText.setSelection(selectionStart)
        trimCallback?.invoke()
    }

    override fun afterTextChanged(s: Editable?) {
        // Runs after every change, including the setText above.
        textChangedBlock()
    }

}
