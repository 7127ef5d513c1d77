/*
 * Persists the display text size and maps it to and from five fixed size levels and their label
 * strings; sizes not in the table fall back to the middle level.
 */
package prefs.textsize

import android.content.Context
import androidx.core.content.edit
import com.solnero.androidrecorder.R

class DisplayTextSizePrefs(context: Context) : TextPrefs(context) {

    private val sizeKey = "DISPLAY_TEXT_SIZE"

    private val sizeLevels = floatArrayOf(13f, 14f, 16f, 18f, 22f)

    fun getTextSize(): Float {
        // The default 15f is not a table entry, so an unset size maps to fallback level 2 through
        // findLevel.
        return prefs.getFloat(sizeKey, 15f)
    }

    fun setTextSize(size: Float) {
        prefs.edit() { putFloat(sizeKey, size) }
    }

    /**
     * 通过等级获取对应字体大小
     */
    fun getSizeByLevel(level: Int): Float {
        return if (level < sizeLevels.size) {
            sizeLevels[level]
        } else {
            // A level of 5 or more, such as 7, gives the middle size 16f.
            sizeLevels[2]
        }
    }

    /**
     * 通过 size 获取大小字体等级的名称
     */
    fun getLevelLabel(context: Context, size: Float): String {
        return getLevelName(context, findLevel(size))
    }

    fun findLevel(size: Float): Int {
        for (i in sizeLevels.indices) {
            if (sizeLevels[i] == size) {
                return i
            }
        }
        return sizeLevels.size / 2
    }


    /**
     * 获取大小字体等级的名称
     */
    fun getLevelName(context: Context, level: Int): String {
        // Only 0 to 4 are named; findLevel returns only those, so getLevelLabel cannot reach the
        // throw.
        return when (level) {
            0 -> context.getString(R.string.font_level_1)
            1 -> context.getString(R.string.font_level_2)
            2 -> context.getString(R.string.font_level_3)
            3 -> context.getString(R.string.font_level_4)
            4 -> context.getString(R.string.font_level_5)
            else -> throw Exception("未知大小字体等级，请注意")
        }
    }

}
