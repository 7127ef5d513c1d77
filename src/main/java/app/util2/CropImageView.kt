/*
 * Converts a crop view's corner points from bitmap pixels into fractions of the bitmap's width and
 * height, in the same order.
 */
package app.util2

import android.graphics.PointF
import com.solnero.smartcropperlib.view.CropImageView

fun CropImageView.toNormalizedPoints(): ArrayList<PointF> {
    val originalPoints = cropPoints
    val originalBitmap = bitmap
    // 获取原始Bitmap的宽高，用于归一化计算
    val originalWidth = originalBitmap.width
    val originalHeight = originalBitmap.height
    // 创建结果列表
    val normalizedPoints = ArrayList<PointF>()
    // 遍历原始点
    for (point in originalPoints) {
        // normalizedX = x / width
        val normalizedX = (1.0F * point.x) / originalWidth
        // normalizedY = y / height
        val normalizedY = (1.0F * point.y) / originalHeight
        // 添加到列表
        normalizedPoints.add(PointF(normalizedX, normalizedY))
    }
    return normalizedPoints
}
