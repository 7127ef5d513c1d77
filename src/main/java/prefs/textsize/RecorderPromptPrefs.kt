/*
 * Persists the recorder prompt font size and maps levels to size and spacing tables.
 * getSizeByLevel, findLevel and getSpacingByLevel each overwrite the level field that
 * getCurrentSpacing reads, so spacing follows whichever ran last.
 */
package prefs.textsize

import android.content.Context
import androidx.core.content.edit
import app.util.Logger

class RecorderPromptPrefs(
    context: Context
) : TextPrefs(context) {

    private val sizeKey = "recorderPrompt.fontSize"

    private val sizeLevels = floatArrayOf(12f, 13f, 15f, 17f, 21f)

    private val spacingLevels = intArrayOf(21, 23, 27, 31, 35)

    /**
     * Starts at 1, so getCurrentSpacing before any lookup returns 23.
     */
    private var level = 1


    fun getTextSize(): Float {
        return prefs.getFloat(sizeKey, 15f)
    }

    /**
     * 通过等级获取对应字体大小
     */
    fun getSizeByLevel(level: Int): Float {
        this.level = if (level < sizeLevels.size) {
            level
        } else {
            2
        }
        return sizeLevels[this.level]
    }

    fun findLevel(size: Float): Int {
        for (i in sizeLevels.indices) {
            if (sizeLevels[i] == size) {
                level = i
                return level
            }
        }
        level = sizeLevels.size / 2
        return level
    }

    fun getCurrentSpacing(): Int {
        return getSpacingByLevel(level)
    }

    /**
     * 获取等级对应的间距
     */
    fun getSpacingByLevel(level: Int): Int {
        // The raw level is stored even when out of range; for 9 it stays 9 and the spacing falls
        // back to 27.
        this.level = level
        Logger.e("", "getFontSpacingByLevel $level")
        return if (this.level < spacingLevels.size) {
            spacingLevels[this.level]
        } else {
            spacingLevels[2]
        }
    }


    fun setTextSize(size: Float) {
        prefs.edit { putFloat(sizeKey, size) }
    }

}
