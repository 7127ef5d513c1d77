/*
 * Loads JPEG, PNG and HEIC images from MediaStore on an IO thread and groups them by album. The
 * full list is kept in imageItems and fills the image grid, and the album labels fill the spinner.
 * Choosing a spinner entry re-filters the grid from imageItems. Tapping an image registers it as
 * an ImageSelectUseCase and requests ImageCropActivity. The finish event is posted when the text
 * view is tapped or when an ImageAlbumFinishUseCase is removed from the registry. All results come
 * back as ViewEventBus posts with this view model as the source.
 */
package com.solnero.androidrecorder.module.main.activity

import app.language2.AlbumImageAdapter
import adapter.SpinnerAdapter
import android.content.Context
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import com.solnero.androidrecorder.R
import javax.inject.Inject
import com.solnero.androidrecorder.data.AlbumImageBean
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.data.enums.MimeType
import com.solnero.androidrecorder.data.usecase.ImageAlbumFinishUseCase
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.feature.ocr.presentation.ImageCropActivity
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import ui.dialog.FluentEmitter
import ui.dialog.StartActivityEvent
import app.events.ViewEventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import app.core.UseCaseRegistry

class ImageAlbumViewModel @Inject constructor(
    _context: Context,
    private val eventBus: ViewEventBus,
    val transientDataProvider: UseCaseRegistry
) : BaseViewModel() {

    private val contextLazy = lazy { _context }

    /**
     * 选择图片
     */
    fun selectImage() {
        // Each call replaces the adapter's click listener. The listener records a statistics
        // click, stores the clicked bean in the registry, and only then posts the start event for
        // ImageCropActivity.
        imageAdapter.onItemClickListener = { bean ->
            trackHdEventButtonClick(
                mContext,
                R.string.translate_title_image_to_audio,
                R.string.statistic_select_image
            )
            transientDataProvider.registerUseCase(ImageSelectUseCase(bean))
            eventBus.postStartActivity(
                StartActivityEvent(this).targetActivity(ImageCropActivity::class.java)
            )
        }
    }

    /**
     * 发出EXIT事件
     */
    fun postFinishEvent() {
        // The activity receives this through its finishActivity subscription keyed on this class.
        eventBus.postFinishActivity(FluentEmitter(this))
    }

    private fun applyFilter(appInfoName: String) {
        // The match is exact, so a label that no item carries leaves the grid empty; the full list
        // in imageItems is never changed.
        val images = imageItems.filter { it.fileName == appInfoName }
        images.let { imageAdapter.setData(it) }
    }

    private val mContext get() = contextLazy.value

    /**
     * 图片适配器
     */
    val imageAdapter = AlbumImageAdapter()

    /**
     * Spinner适配器
     */
    val spinnerAdapter = SpinnerAdapter()

    /**
     * 选择监听器
     */
    val spinnerListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position indexes the label list that onCreate passed to
                // spinnerAdapter.setItems.
                val spinnerName: String = spinnerAdapter.getItem(position)
                applyFilter(spinnerName)
            }

            // With nothing selected, the grid keeps its last filtered contents.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

    /**
     * 生成Observable
     */
    private fun createAlbumObservable(): Observable<AlbumImageBean> = arrayOf(
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.DATA
    ).let { projection ->
        Observable.create { emitter ->
            val list = mutableListOf<AlbumImageItem>()
            // The set removes duplicate album labels, so each album appears once in the spinner
            // however many images it holds.
            val albumNameHashSet = hashSetOf<String>()

            // The query matches rows whose MIME type equals any of the three values, with no sort
            // order, so the row order is left to the provider.
            val cursor = mContext.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "${MediaStore.Files.FileColumns.MIME_TYPE}=? or ${MediaStore.Files.FileColumns.MIME_TYPE}=? or ${MediaStore.Files.FileColumns.MIME_TYPE}=?",
                arrayOf(
                    MimeType.JPEG.mimeTypeName,
                    MimeType.PNG.mimeTypeName,
                    MimeType.HEIC.mimeTypeName
                ),
                null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row with a null album name or path is skipped by continue.
                    val albumName =
                        cursor.getString(cursor.getColumnIndex(projection[0])) ?: continue
                    val filePath = cursor.getString(cursor.getColumnIndex(projection[1])) ?: continue
                    // Rows whose file is missing on disk are dropped, so an album with only
                    // missing files gets no label.
                    if (File(filePath).exists()) {
                        // Three bucket names are swapped for fixed labels. The same label goes
                        // into both the item and the set, so filtering by a spinner label matches
                        // those items.
                        when (albumName) {
                            "Camera" -> {
                                list.add(AlbumImageItem("相机", filePath))
                                albumNameHashSet.add("相机")
                            }
                            "WeiXin" -> {
                                list.add(AlbumImageItem("微信", filePath))
                                albumNameHashSet.add("微信")
                            }
                            "Screenshots" -> {
                                list.add(AlbumImageItem("截屏", filePath))
                                albumNameHashSet.add("截屏")
                            }
                            else -> {
                                list.add(AlbumImageItem(albumName, filePath))
                                albumNameHashSet.add(albumName)
                            }
                        }
                    }
                }
            }
            // One AlbumImageBean is always emitted. When the cursor is null, the bean has an empty
            // list and an empty set.
            cursor?.close()
            emitter.onNext(AlbumImageBean(list, albumNameHashSet))
        }
    }

    /**
     * Holds the unfiltered result of the last load and is the source for every spinner filter.
     */
    private var imageItems: List<AlbumImageItem> = listOf()

    /**
     * 绑定数据
     */
    fun onCreate() {
        // The query runs on the IO scheduler and the result is applied on the main thread. An
        // error goes to the empty handler and leaves both adapters unchanged.
        createAlbumObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ albumExt ->
                    val titleList = mutableListOf<String>()
                    imageItems = albumExt.list
                    // The titles follow HashSet iteration order, not the order the albums were
                    // first found in the cursor.
                    albumExt.albumHashSet.forEach {
                        titleList.add(it)
                    }
                    titleList
                            .let {
                                // The grid first shows every image, not only those of the
                                // spinner's first entry.
                                imageAdapter.setData(albumExt.list)
                                spinnerAdapter.setItems(it)
                            }
                }, { }).apply {
                    // The subscription is registered with the base class's lifecycle bookkeeping.
                    addLifecycleSubscription(this)
                }
    }

    /**
     * 监听 [ImageAlbumFinishUseCase]
     */
    fun observeUseCases() {
        // Only the removal of an ImageAlbumFinishUseCase closes the screen, through the same
        // finish event that the text view tap posts.
        transientDataProvider
                .observeRemoved(ImageAlbumFinishUseCase::class.java)
                .subscribe {
                    postFinishEvent()
                }
                .apply { addLifecycleSubscription(this) }
    }
}
