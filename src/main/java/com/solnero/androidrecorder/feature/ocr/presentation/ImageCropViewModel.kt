/*
 * Loads an album image chosen elsewhere, shrinks it for a crop screen, and runs OCR over a cropped
 * region of it. onCreate takes the ImageSelectUseCase out of the registry, records its path and
 * compresses it off the main thread. The result is EXIF-rotated and posted to
 * croppedBitmapLiveData. saveNewBitmap or compressBitmap then writes a temporary file through
 * ImageCompressor and starts recognition with the current path, rotation, enhancement flag, OCR
 * type, language and crop points. Results and errors go to LiveData, while language and type
 * choices are kept in StateFlows that the recognition call reads when it starts.
 */
package com.solnero.androidrecorder.feature.ocr.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrResultDomainModel
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrLanguageUIModel
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrResultUiModel
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import app.core.UseCaseRegistry
import app.ocr.mapper.OcrResultMapper
import app.util.ImageCompressor
import app.compress.CompressConfig
import app.compress.CompressResult
import app.compress.Compressor
import app.classify.FileClass
import app.classify.FileClassifier
import app.bitmap.ImageDecoder
import image.compression.CompressorType
import media.compress.CompressMode
import imagesize.ImageSizeReader
import storage.FolderType
import storage.StoragePathProvider
import storage.StorageType
import network.Result
import ocr.usecase.PerformOcrUseCase
import ocr.language.OcrLanguageHelper
import filemetrics.FileMetricsExtractor
import sizecalc.ImageSizeCalculator
import ocrprefs.OcrSpManager
import bitmapinfo.BitmapInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * All results reach the UI through LiveData or StateFlow fields, so the screen must observe them
 * instead of waiting for return values.
 */
class ImageCropViewModel(
    private val context: Context,
    private val transientDataProvider: UseCaseRegistry,
    private val performOcrUseCase: PerformOcrUseCase,
    private val ocrDomainToUiMapper: OcrResultMapper,
    private val fileManager: StoragePathProvider,
    private val imageCompressor: Compressor,
    private val ocrSPManager: OcrSpManager,
) : BaseViewModel() {

    /**
     * Only rotate changes this, as a running sum taken modulo 360: 270 then 180 gives 450 % 360 =
     * 90. Kotlin's % keeps the sign, so rotate(-90) from 0 stores -90.
     */
    var rotationDegrees = 0
        private set

    /**
     * Read when each recognition starts and passed to the OCR use case unchanged.
     */
    private var isUseEnhancement: Boolean = false

    fun setUseEnhancement(value: Boolean) {
        isUseEnhancement = value
    }

    fun isUseEnhancement(): Boolean = isUseEnhancement

    val resultLiveData = MutableLiveData<OcrResultUiModel>()
    val errorLiveData = MutableLiveData<String>()
    val croppedBitmapLiveData = MutableLiveData<Bitmap?>()
    val rotatedBitmapLiveData = MutableLiveData<Bitmap?>()
    /**
     * Shared helper that saves the temporary JPEG, compresses, rotates by EXIF or by angle, and
     * deletes the temporary file after a successful result.
     */
    private val ocrManager = ImageCompressor(context)
    private var recognitionJob: Job? = null
    /**
     * Set by cancel and cleared when each recognition starts, so a result that still reaches the
     * when branch after cancel is dropped.
     */
    private var cancelled = false

    private val _ocrTypeFlow = MutableStateFlow(OcrTypeEn.ocr)
    val ocrTypeFlow: StateFlow<OcrTypeEn> = _ocrTypeFlow.asStateFlow()

    private val _languagesFlow = MutableStateFlow<List<OcrLanguageUIModel>>(emptyList())
    val languagesFlow: StateFlow<List<OcrLanguageUIModel>> = _languagesFlow.asStateFlow()

    private val _selectedLanguageFlow = MutableStateFlow(OcrLanguageEn.CHN_ENG)
    val selectedLanguageFlow: StateFlow<OcrLanguageEn> = _selectedLanguageFlow.asStateFlow()

    /**
     * loadLanguages builds the list first. The collector only remaps isSelect on whatever list is
     * present, so it cannot add entries to an empty one.
     */
    init {
        loadLanguages()
        collectSelectedLanguage()
    }

    private fun loadLanguages() {
        viewModelScope.launch {
            _languagesFlow.value = OcrLanguageEn.values().map { language ->
                OcrLanguageHelper.toUiModel(language, language == _selectedLanguageFlow.value)
            }
        }
    }

    /**
     * Empty until onCreate finds an ImageSelectUseCase. Recognition sends this original path, not
     * the temporary crop file.
     */
    var currentImagePath: String = ""
        private set

    fun onCreate() {
        // removeUseCase consumes the handoff, so a second onCreate loads nothing unless a new use
        // case has been registered.
        if (transientDataProvider.isRegistered(ImageSelectUseCase::class.java)) {
            val imageSelectUseCase =
                transientDataProvider.removeUseCase(ImageSelectUseCase::class.java)
            imageSelectUseCase?.also {
                currentImagePath = it.albumImageItem.filePath
                setBitmapFromPath(it.albumImageItem.filePath)
            }
        }
    }

    /**
     * The temporary file is deleted only here, after a successful result has been mapped and
     * posted.
     */
    private fun postResult(model: OcrResultDomainModel) {
        resultLiveData.postValue(
            ocrDomainToUiMapper.toUiModel(model),
        )
        ocrManager.deleteTempFile()
    }

    private fun requestRecognition(points: ArrayList<PointF>) {
        // Each call overwrites recognitionJob, so cancel and onDestroy reach only the most recent
        // launch.
        recognitionJob = viewModelScope.launch {
            cancelled = false
            when (
                val result = performOcrUseCase(
                    currentImagePath,
                    _ocrTypeFlow.value,
                    _selectedLanguageFlow.value,
                    rotationDegrees,
                    isUseEnhancement,
                    points,
                )
            ) {
                is Result.Success -> {
                    if (!cancelled) {
                        postResult(result.data)
                    }
                }

                is Result.Error -> {
                    LogUtils.e(result)
                    if (!cancelled) {
                        // result.message is used as a string resource id and resolved through the
                        // stored Context. Other Result states fall to the empty else branch.
                        errorLiveData.postValue(context.getString(result.message))
                    }
                }
                else -> {}
            }
        }
    }

    private fun compressBitmapObservable(bitmap: Bitmap): Observable<File> {
        // The JPEG is written only when the Observable is subscribed. An exception thrown inside
        // create reaches the subscriber's error callback.
        return Observable.create { emitter ->
            compressToEmitter(bitmap, emitter)
        }
    }

    private fun compressToEmitter(bitmap: Bitmap, emitter: ObservableEmitter<File>) {
        emitter.onNext(ocrManager.saveTempJpeg(bitmap))
    }

    private fun setBitmapFromPath(path: String) {
        val size = ImageSizeReader.decodeImageSize(path)
        // The decoded size is fitted to a 1080 by 1920 bound, and the result becomes maxWidth and
        // maxHeight in the compress config.
        val destSize = ImageSizeCalculator.calculateTargetSize(size, 1080, 1920)
        val width: Int = destSize.width
        val height: Int = destSize.height

        val outputDir = fileManager.getFolderPath(
            StorageType.PRIVATE,
            FolderType.COMPRESSED_IMAGES,
        )

        val file = File(path)
        // Oversized or undecodable images are handled by FFmpegKit
        val compressorType =
            if (FileMetricsExtractor.isLargeFile(
                    file,
                ) || FileMetricsExtractor.isExtremeRatio(
                    file,
                ) || FileMetricsExtractor.isUltraHighRes(file)
            ) {
                CompressorType.FFMPEG_KIT
            } else {
                // A file that passes the size checks but cannot be decoded here still goes to
                // FFMPEG_KIT.
                if (ImageDecoder.canDecodeFile(path)) CompressorType.COMPRESSOR else CompressorType.FFMPEG_KIT
            }

        viewModelScope.launch {
            val imageType = withContext(Dispatchers.IO) {
                FileClassifier.classifyFile(file)
            }

            // LARGE_FILE and EXTREME_RATIO only lower quality and skip the resize. ULTRA_HIGH_RES
            // and every other class are resized to the bound first.
            val compressMode = when (imageType) {
                FileClass.LARGE_FILE -> CompressMode.QUALITY_ONLY
                FileClass.EXTREME_RATIO -> CompressMode.QUALITY_ONLY
                FileClass.ULTRA_HIGH_RES -> CompressMode.RESIZE_THEN_QUALITY
                else -> CompressMode.RESIZE_THEN_QUALITY
            }
            // outputAsBitmap is true, so the success branch reads result.bitmap instead of a file.
            val config = CompressConfig(
                quality = 80,
                maxWidth = width,
                maxHeight = height,
                outputFormat = Bitmap.CompressFormat.JPEG,
                outputAsBitmap = true,
                outputDir = File(outputDir),
                engineType = compressorType,
                strategyType = compressMode,
            )

            val result = imageCompressor.compress(file, config)
            when (result) {
                is CompressResult.Success -> {
                    val bitmap = result.bitmap
                    LogUtils.i("bitmap=${BitmapInfo.describe(bitmap)}")
                    // Any failure in the EXIF rotation falls back to the compressed bitmap as it
                    // is, so the crop view still gets an image for this path.
                    val exifRotatedBitmap = runCatching {
                        withContext(Dispatchers.IO) {
                            ocrManager.rotateByExif(path, bitmap)
                        }
                    }.getOrDefault(bitmap)
                    // A null from rotateByExif posts nothing, so croppedBitmapLiveData keeps its
                    // previous value.
                    if (exifRotatedBitmap != null) {
                        croppedBitmapLiveData.postValue(exifRotatedBitmap)
                    }
                }
                is CompressResult.Error -> {
                    LogUtils.e("Image compress error: ${result.throwable.message}")
                }
                else -> {}
            }
        }
    }

    fun rotate(degrees: Int) {
        // Only the number changes here. The visible bitmap is rotated separately through
        // rotateBitmapByDegree.
        rotationDegrees = (rotationDegrees + degrees) % 360
    }

    fun onDestroy() {
        // Unlike cancel, this leaves cancelled false.
        recognitionJob?.cancel()
    }

    fun cancel() {
        cancelled = true
        recognitionJob?.cancel()
    }

    private fun collectSelectedLanguage() {
        viewModelScope.launch {
            ocrSPManager.observeSelectedLanguage().collect { language ->
                val lang = language ?: OcrLanguageEn.CHN_ENG
                _selectedLanguageFlow.value = lang
                _languagesFlow.value = _languagesFlow.value.map { uiModel ->
                    uiModel.copy(isSelect = uiModel.language == lang)
                }
            }
        }
    }

    fun selectOcrType(ocrTypeEn: OcrTypeEn) {
        _ocrTypeFlow.value = ocrTypeEn
    }

    fun rotateBitmapByDegree(targetBitmap: Bitmap, degrees: Int) {
        // The rotation runs on Dispatchers.IO, and a null result leaves rotatedBitmapLiveData
        // unchanged.
        viewModelScope.launch(Dispatchers.Main) {
            val rotatedBitmap = withContext(Dispatchers.IO) {
                ocrManager.rotateBitmap(targetBitmap, degrees)
            }
            if (rotatedBitmap != null) {
                rotatedBitmapLiveData.postValue(rotatedBitmap)
            }
        }
    }

    fun saveNewBitmap(bitmap: Bitmap, points: ArrayList<PointF>) {
        val disposable: Disposable = compressBitmapObservable(bitmap)
            .subscribe({ requestRecognition(points) }, { errorLiveData.postValue(it.message ?: it.toString()) })
        // Registered with addLifecycleSubscription, which BaseViewModel provides.
        addLifecycleSubscription(disposable)
    }

    fun compressBitmap(bitmap: Bitmap, points: ArrayList<PointF>) {
        val disposable: Disposable =
            ocrManager.compressBitmap(bitmap).subscribe({ requestRecognition(points) }, { errorLiveData.postValue(it.message ?: it.toString()) })
        addLifecycleSubscription(disposable)
    }

    fun selectLanguage(language: OcrLanguageEn) {
        viewModelScope.launch {
            // Saved before the flows are updated. If observeSelectedLanguage then emits the same
            // language, the collector remaps the list to the same flags.
            ocrSPManager.saveSelectedLanguage(language)
            _selectedLanguageFlow.value = language
            _languagesFlow.value = _languagesFlow.value.map { uiModel ->
                uiModel.copy(isSelect = uiModel.language == language)
            }
        }
    }

    companion object
}
