/*
 * Checks whether an image file can really be decoded. It reads the dimensions and rejects sizes
 * the validator refuses. It then decodes a downsampled RGB_565 copy, recycles it at once and
 * returns whether a bitmap was produced. Any throwable during decoding, including running out of
 * memory, gives false.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.metrics.Size
import imagesize.ImageSizeReader
import imagecheck.SizeValidator

object ImageDecoder {

    fun canDecodeFile(
        filePath: String,
        maxSize: Int = 1080
    ): Boolean {
        // --- Phase 1: 读取尺寸信息 ---
        val size = ImageSizeReader.decodeImageSize(filePath)
        if (!SizeValidator.isValid(size)) {
            return false
        }

        // --- Phase 2: 计算最优采样率 ---
        val sampleSize = calculateSampleSize(size, maxSize)

        // --- Phase 3: 实际加载缩放后的位图 ---
        val decodeOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inSampleSize = sampleSize
            // RGB_565 uses two bytes per pixel instead of four, halving the memory of this trial
            // decode.
            inPreferredConfig = Bitmap.Config.RGB_565
        }

        return try {
            val bitmap = BitmapFactory.decodeFile(filePath, decodeOptions)
            // Only success matters, so the bitmap is released right away.
            bitmap?.recycle()
            bitmap != null
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 计算合适的采样大小以高效加载大图
     *
     * @param size 图片大小
     * @param maxSize 长边最大值
     * @return 采样率（总是2的幂次，或1表示不缩放）
     */
    private fun calculateSampleSize(size: Size, maxSize: Int): Int {
        val width = size.width
        val height = size.height
        // Zero or negative dimensions mean no downsampling.
        if (width <= 0 || height <= 0) return 1

        // 取长边
        val longEdge = if (width >= height) width else height

        // 如果宽高都不超过目标大小，无需缩放
        if (width <= maxSize && height <= maxSize) return 1

        // 计算缩放比例
        val scale = maxSize / longEdge.toFloat()
        var sampleSize = 1
        while (true) {
            val newWidth = width / (sampleSize * 2)
            val newHeight = height / (sampleSize * 2)
            // Doubles while halving again still keeps both sides at or above the target. For
            // example, 4000x3000 with maxSize 1080 gives scale 0.27: sample 2 gives 2000x1500,
            // which passes, but 1000 is below 1080, so the result is 2.
            if (newWidth >= width * scale && newHeight >= height * scale) {
                sampleSize *= 2
            } else {
                break
            }
        }

        return sampleSize
    }


}
