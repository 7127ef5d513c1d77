/*
 * Small helpers for subtitle editing and SRT output: inserting a string at an index, removing one
 * character, and saving a subtitle list after forcing start times not to go backward.
 */
package app.subtitle

import android.util.Log
import com.hd.subtitle.srt.util.Subtitle
import app.srt.SrtFile
import java.io.File

object SrtUtil {

    fun insertChar(content: String, i: Int, insertString: String): String {
        val TAG = "hd/SrtUtil"
        Log.d(TAG, "insertChar content:$content pos:$i insertString:$insertString")
        Log.d(TAG, "insertChar content.length:" + content.length)
        // A negative index leaves content unchanged; an index beyond the length still throws from
        // StringBuilder.insert.
        if (i < 0) return content
        val sb = StringBuilder(content)
        sb.insert(i, insertString)
        return sb.toString()
    }

    fun removeCharAt(s: String, i: Int): String {
        val TAG = "hd/SrtUtil"
        // A negative index returns s unchanged; an index equal to or past the length throws from
        // substring.
        if (i < 0) return s
        Log.d(TAG, "removeCharAt s:$s pos:$i")
        var newStr = ""
        if (s.length - 1 == i) { //要删除的字符位于字符串尾
            newStr = s.substring(0, i)
        } else {
            val pre = s.substring(0, i)
            val sub = s.substring(i + 1, s.length)
            newStr = (pre + sub).toString()
        }
        return newStr
    }

    fun saveSubtitles(subList: ArrayList<Subtitle>, destSrtFile: File): Boolean {
        if (subList.isNotEmpty()) {
            var lastTime=0L
            //校验时间
            for (subtitle in subList) {
                // Each start is clamped to the previous entry's end, e.g. previous timeOut 5000
                // and timeIn 4800 becomes 5000 with startTime reformatted; timeOut is left as is.
                if (subtitle.timeIn<lastTime){
                    subtitle.timeIn=lastTime
                    subtitle.startTime = SrtFile.formatTime( subtitle.timeIn)
                }
                lastTime=subtitle.timeOut
            }
            //保存Srt文件
            SrtFile.writeSubtitles(subList,1, destSrtFile)
            return true
        }
        // An empty list writes nothing and returns false.
        return false
    }

}
