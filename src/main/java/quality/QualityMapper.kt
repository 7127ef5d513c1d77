package quality

import kotlin.math.roundToInt

/** Maps an image quality 0..100 onto the scales of FFmpeg's encoder options. */
object QualityMapper {
    private fun q(quality: Int) = quality.coerceIn(0, 100) / 100f

    /** JPEG -q:v, 2 (best) .. 31 (worst). */
    fun scaleTo31(quality: Int): Int = (31 - q(quality) * 29).roundToInt()

    /** WEBP -compression_level 0..6 (more effort for higher quality). */
    fun scaleTo6(quality: Int): Int = (q(quality) * 6).roundToInt()

    /** PNG -compression_level 0..9 (lossless; higher quality compresses harder). */
    fun scaleTo9(quality: Int): Int = (q(quality) * 9).roundToInt()

    /** -crf 0 (best) .. 51 (worst). */
    fun scaleTo51(quality: Int): Int = ((1 - q(quality)) * 51).roundToInt()
}
