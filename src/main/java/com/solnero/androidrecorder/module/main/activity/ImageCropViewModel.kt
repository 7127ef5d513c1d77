/*
 * Backs an image crop screen and sends the cropped image to OCR. On ON_CREATE it reads the image
 * path from an ImageSelectUseCase in the TransientDataProvider. It then loads the bitmap, adjusts
 * it off the main thread and publishes it to bitmapLiveData. Rotations are published to
 * rotatedBitmapLiveData in the same way. Saving or compressing a bitmap writes a file, and that
 * file's path starts a Chinese-English OCR request. The result goes to ocrResultLiveData and every
 * failure goes to errorLiveData. The disposable field tracks only the current OCR subscription: it
 * is disposed before a new request, when a request finishes and on ON_DESTROY.
 */
package com.solnero.androidrecorder.module.main.activity

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope

import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.beans.ocr.EnOcrLanguage
import com.solnero.androidrecorder.network.beans.ocr.EnOcrType
import com.solnero.androidrecorder.network.beans.ocr.QuickOcrBean
import com.solnero.androidrecorder.network.beans.ocr.QuickOcrParam
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.remote.OcrException
import com.solnero.androidrecorder.remote.service.ocr.OcrRepository
import com.solnero.androidrecorder.utils.ImageUtils

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

class ImageCropViewModel(private val context: Context, private val transientDataProvider: TransientDataProvider) : BaseViewModel() {
    private val imageUtils = ImageUtils(context)
    private val ocrRepository = OcrRepository()
    /**
     * Replaced on each recognizeImage call; subscriptions from saving and compressing are tracked
     * through addDisposable instead.
     */
    var disposable: Disposable? = null
        private set

    val ocrResultLiveData = MutableLiveData<QuickOcrBean>()
    val errorLiveData = MutableLiveData<String>()
    val bitmapLiveData = MutableLiveData<Bitmap>()
    val rotatedBitmapLiveData = MutableLiveData<Bitmap>()

    /**
     * Stays empty unless onCreate finds an ImageSelectUseCase.
     */
    var imagePath: String = ""
        private set

    private fun onRecognitionError(e: Throwable) {
        disposable?.dispose()
        // OcrException reaches the UI with its own message. Any other error is logged and
        // reported through errorLiveData with the throwable's message.
        if (e is OcrException) {
            errorLiveData.value = e.errorMessage()
        } else {
            Log.w("ImageCropViewModel", "onRecognitionError: ${e.message}")
            errorLiveData.value = e.message ?: e.toString()
        }
    }

    private fun recognizeImage(filePath: String) {
        val messageParam = QuickOcrParam().also {
            it.path = filePath
            it.ocrtype = EnOcrType.ocr
            it.langtype = EnOcrLanguage.CHN_ENG
        }

        // Disposing the earlier request first means only the most recent file's result or error
        // reaches the LiveData.
        disposable?.dispose()
        disposable = ocrRepository.recognize(messageParam)
            .subscribe(this::onRecognitionSuccess) { err -> onRecognitionError(err) }
    }

    private fun onRecognitionSuccess(result: QuickOcrBean) {
        disposable?.dispose()
        ocrResultLiveData.value = result
        // 删除图片
        imageUtils.clearCache()
    }

    private fun setBitmapFromPath(targetPath: String) {
        // FileProvider throws if this authority or the file's directory is not configured for the
        // provider.
        val uri = FileProvider.getUriForFile(context, "com.solnero.androidrecorder.fileProvider", File(targetPath))
        // Only the adjustment is moved off the main thread; the load runs on the calling thread,
        // and a null result publishes nothing.
        val targetBitmap = imageUtils.loadBitmap(uri)
        if (null != targetBitmap) {
            viewModelScope.launch(Dispatchers.Main) {
                // The work runs on Default, then resumes on Main, so setting value directly is
                // allowed.
                val bitmap = withContext(Dispatchers.Default) {
                    imageUtils.adjustBitmap(targetPath, targetBitmap)
                }
                if (null != bitmap) {
                    bitmapLiveData.value = bitmap
                }
            }
        }
    }

    fun rotateBitmapByDegree(targetBitmap: Bitmap, degree: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val bitmap = withContext(Dispatchers.Default) {
                imageUtils.rotateBitmap(targetBitmap, degree)
            }
            if (null != bitmap) {
                rotatedBitmapLiveData.value = bitmap
            }
        }
    }

    fun saveBitmapToFile(processedBitmap: Bitmap) {
        // Errors use postValue because the callback thread depends on the Single's schedulers.
        val disposable = imageUtils.saveBitmap(processedBitmap)
            .subscribe({ file -> recognizeImage(file.path) }, { err -> errorLiveData.postValue(err.message ?: err.toString()) })
        addDisposable(disposable)
    }

    fun compressImage(processedBitmap: Bitmap) {
        // Same path as saveBitmapToFile, except the compressed output file is what gets
        // recognized.
        val disposable = imageUtils.compressBitmap(processedBitmap)
            .subscribe({ file -> recognizeImage(file.path) }, { err -> errorLiveData.postValue(err.message ?: err.toString()) })
        addDisposable(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @SuppressWarnings("unused")
    fun onCreate() {
        // Both checks are needed: get can still return null after contains succeeds.
        if (transientDataProvider.contains(ImageSelectUseCase::class.java)) {
            val isu = transientDataProvider.get(ImageSelectUseCase::class.java)
            if (null != isu) {
                imagePath = isu.albumImageItem.filePath
                setBitmapFromPath(isu.albumImageItem.filePath)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @SuppressWarnings("unused")
    fun onDestroy() {
        // Only the OCR request is disposed here; subscriptions registered with addDisposable are
        // left to BaseViewModel.
        disposable?.dispose()
    }
}
