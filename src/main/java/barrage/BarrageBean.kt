package barrage

import androidx.annotation.DrawableRes

/**
 * One item of LooperBarrageView: pageSize is the image drawn for it (a drawable id); enableCache
 * starts it already on screen instead of past the right edge. enableAnim travels with the item
 * (repeats are made with it off).
 */
data class BarrageBean(
    @DrawableRes val pageSize: Int,
    val enableAnim: Boolean = true,
    val enableCache: Boolean = false
)
