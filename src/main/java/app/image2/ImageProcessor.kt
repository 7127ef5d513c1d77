/*
 * Prepares a photo for OCR by compressing it to a bitmap, then rotating it, cropping it to corners
 * and saving it. processImage picks a size cap from the OCR type, an engine from file checks, and
 * a strategy from the file's class. It then passes the compressed bitmap through rotation, corner
 * detection, cropping and saving, and returns the saved path. needsCompression is a separate check
 * on dimensions, aspect ratio and byte size.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.PointF
import app.classify.FileClass
import app.classify.FileClassifier
import app.compress.CompressConfig
import app.compress.CompressResult
import app.compress.Compressor
import app.bitmap.ImageDecoder
import app.image4.ImageCropper
import app.image4.ImageFileUtils
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import filemetrics.FileMetricsExtractor
import image.compression.CompressorType
import imagesize.ImageSizeReader
import bitmapinfo.BitmapInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sizecalc.ImageSizeCalculator
import media.compress.CompressMode
import storage.FolderType
import storage.StoragePathProvider
import storage.StorageType
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * 图像处理类
 * 提供图像处理的核心业务逻辑
 */
class ImageProcessor(
    private val fileManager: StoragePathProvider,
    private val imageCompressor: Compressor
) {

    /**
     * 处理单张图片
     */
    suspend fun processImage(
        filePath: String,
        ocrTypeEn: OcrTypeEn,
        rotateDegree: Int,
        isAutoEdge: Boolean,
        cornerList: List<PointF>?
    ): String {
        val file = File(filePath)
        val size = ImageSizeReader.decodeImageSize(filePath)
        // The handwriting-erase type allows up to 4000x4000 and every other type 1080x1920; the
        // calculator receives these caps along with the decoded size.
        val targetSize = if (ocrTypeEn == OcrTypeEn.jpg2handwriterase) {
            ImageSizeCalculator.calculateTargetSize(size, 4000, 4000)
        } else {
            ImageSizeCalculator.calculateTargetSize(size, 1080, 1920)
        }
        val maxWidth = targetSize.width
        val maxHeight = targetSize.height
        val ossPath = fileManager.getFolderPath(
            StorageType.PRIVATE, FolderType.COMPRESSED_IMAGES
        )
        
        // Failing any of the three file checks selects the FFmpeg engine. The decode test runs
        // only when all three pass, which skips a decode attempt on files already routed away.
        var canUseCompressor = !FileMetricsExtractor.isLargeFile(file)    // 检测是否为大文件
                && !FileMetricsExtractor.isExtremeRatio(file)   // 检测是否为极端宽高比
                && !FileMetricsExtractor.isUltraHighRes(file) // 检测是否为超高分辨率
        if (canUseCompressor) {
            canUseCompressor = ImageDecoder.canDecodeFile(filePath)
        }
        val engineType = if (canUseCompressor) {
            CompressorType.COMPRESSOR
        } else {
            // 使用 FFmpeg 引擎
            CompressorType.FFMPEG_KIT;
        }
        
        val fileType = withContext(Dispatchers.Default) {
            FileClassifier.classifyFile(file);
        };
        
        // Large and extreme-ratio files are compressed by quality alone. Ultra-high-resolution
        // files and all other files are resized first.
        val strategyType = when(fileType) {
            FileClass.LARGE_FILE -> CompressMode.QUALITY_ONLY
            FileClass.EXTREME_RATIO -> CompressMode.QUALITY_ONLY
            FileClass.ULTRA_HIGH_RES -> CompressMode.RESIZE_THEN_QUALITY
            else -> {
                CompressMode.RESIZE_THEN_QUALITY;
            }
        }
        
        // Requests JPEG at quality 80, returned as a bitmap with the temporary file flagged for
        // deletion. maxWidth and maxHeight come from the target size above.
        val compressConfig = CompressConfig(
            quality = 80,
            maxWidth = maxWidth,
            maxHeight = maxHeight,
            outputFormat = Bitmap.CompressFormat.JPEG,
            outputAsBitmap = true,
            outputDir = File(ossPath),
            deleteTempFileWhenOutputBitmap = true,
            engineType = engineType,
            strategyType = strategyType
        )
        
        val compressResult = imageCompressor.compress(file, compressConfig)
        // A compression error is logged. Both an error and a success without a bitmap end in an
        // empty-string result rather than an exception.
        val bitmap = if (compressResult is CompressResult.Success) {
            compressResult.bitmap?.apply {
                LogUtils.i("bitmap=${BitmapInfo.describe(this)}");
            }
        } else if (compressResult is CompressResult.Error) {
            LogUtils.e("Image compress error: ${compressResult.throwable.message}")
            null
        } else {
            null
        }
        
        return bitmap?.let { bitmap1 ->
            var imagebitmap: Bitmap = bitmap1
            
            // 检查图片尺寸
            val width = imagebitmap.width
            val height = imagebitmap.height
            // Checked on the compressed bitmap, so a 1000x25 output fails here; 31x31 is the
            // smallest size accepted.
            if (width <= 30 || height <= 30) {
                throw IllegalArgumentException("Image too small for OCR")
            }
            
            // 旋转图片
            if (rotateDegree != 0) {
                imagebitmap = ImageCropper.rotateBitmap(imagebitmap, rotateDegree)
            }
            
            // 检测边缘并裁剪
            val cornerList1 = ImageCropper.detectCorners(
                imagebitmap, isAutoEdge, cornerList.orEmpty()
            )
            val croppedBitmap = ImageFileUtils.cropImage(imagebitmap, cornerList1)
            ImageFileUtils.saveImageToFile(croppedBitmap)
                .absolutePath
        } ?: ""
    }
    
    /**
     * 检查图片是否需要压缩
     */
    fun needsCompression(filePath: String): Boolean {
        val size = ImageFileUtils.getImageSize(filePath)
        val width = size.first
        val height = size.second
        // Either side above 4096 needs compression, e.g. 5000x100.
        if (width > 4096 || height > 4096) return true
        
        val maxDim = max(width, height)
        val minDim = min(width, height)
        // A zero side returns true directly instead of reaching the ratio.
        if (minDim == 0) return true
        
        // 3000x200 gives 15 and needs compression; 3000x400 gives 7.5 and goes on to the size
        // test.
        val aspectRatio = maxDim.toFloat() / minDim
        if (aspectRatio >= 10) return true
        
        val fileSize = File(filePath).length()
        // 2_621_440 bytes is 2.5 MiB. A file that passed the earlier tests and is smaller than
        // that needs no compression.
        return fileSize >= 2_621_440f
    }
}
