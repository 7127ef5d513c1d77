/*
 * Drives the multi-file import screen. onCreate takes the pending AllAudioImportUseCase out of the
 * registry, wraps cloned beans in ImportItemViewModel and hands them to the adapter. onItemClicked
 * toggles selection up to five files, or offers auto split for files over the import limit.
 * togglePlayback previews one file through a shared AudioPlayer while a one-second poll updates
 * that item's progress. importAll passes the checked files and savePath to importAudioModel, and
 * autoSplitModel and importAudioModel must be assigned before clicks or import reach them.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple

import app.adapter4.ImportMultipleAdapter
import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs3.AppContext
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.AllAudioImportUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.view.dialog.OkCancelDialog.OkCancelCallback
import ui.dialog.FluentEmitter
import ui.dialog.OkCancelBuilder
import ui.dialog.ToastEmitter
import app.events.ViewEventBus
import audio.AudioUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import scan.ScanFileBean
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class ImportMultipleViewModel(
    private val eventBusProvider: ViewEventBus,
    private val resourceProvider: ResourceProvider,
    private val transientDataProvider: UseCaseRegistry
) : BaseViewModel() {
    /**
     * Set only when the use case list is non-empty; passed unchanged to both import and auto
     * split.
     */
    private var savePath: String? = null
    private val visibleLiveData =
        MutableLiveData<Boolean>()
    val titleLiveData =
        MutableLiveData<String>()
    val hasSelection = ObservableBoolean(false)
    val toastMessage =
        ObservableField<String>()
    val itemManager = ImportMultipleAdapter()
    var subscription: Disposable? = null
        private set
    /**
     * Nullable so onDestroy can drop it; every later call goes through ?. and does nothing after
     * that.
     */
    private var player: AudioPlayer? = AudioPlayer()
    var currentItem: ImportItemViewModel? = null
        private set
    lateinit var autoSplitModel: AutoSplitModel
    lateinit var importAudioModel: ImportAudioModel
    fun getPlayer(): AudioPlayer? {
        return player
    }

    private fun bindPlayerListener() {
        // On completion the last previewed item returns to idle style and the adapter is told to
        // refresh it.
        player?.setListener(object : AudioPlayerListener {
            override fun onPrepared() {}
            override fun onCompletion() {
                currentItem?.let {
                    it.updatePlayState(false)
                    itemManager.selectItem(it)
                }
            }

            override fun onPosition(position: Float) {}
        })
    }

    private fun loadItemsFromUseCase(useCase: AllAudioImportUseCase?) {
        if (useCase == null) {
            return
        }
        val beans: MutableList<ImportItemViewModel> =
            ArrayList<ImportItemViewModel>()
        if (!useCase.mutableList.isEmpty()) {
            useCase.mutableList.forEach {
                // Cloned so playback changes to isPlaying and currentPosition stay off the beans
                // held by the use case.
                val scanFileBean =
                    it.clone() as ScanFileBean
                val itemViewModel =
                    ImportItemViewModel(
                        scanFileBean,
                        resourceProvider
                    )
                itemViewModel.loadFileInfo()
                beans.add(itemViewModel)
            }
            itemManager.setItems(beans)
            savePath = useCase.mSavePath
        }
    }

    fun onCreate() {
        itemManager.viewModel = this
        if (transientDataProvider.isRegistered(AllAudioImportUseCase::class.java)) {
            // removeUseCase takes the use case out of the registry, so its list is loaded once per
            // registration.
            loadItemsFromUseCase(transientDataProvider.removeUseCase(AllAudioImportUseCase::class.java))
        }
        // The counter text starts at zero selected files.
        toastMessage.set(resourceProvider.getFormattedString(R.string.import_audio_size_multiple, 0))
        bindPlayerListener()
    }

    fun onDestroy() {
        // The poll is disposed before the player is reset so a late tick does not read a released
        // player.
        subscription?.dispose()
        player?.reset()
        player = null
        currentItem?.let {
            it.updatePlayState(false)
            itemManager.selectItem(it)
        }
    }

    fun importAll() {
        val checkedBeans =
            itemManager.getCheckedBeans()
        trackHdEventButtonClick(
            AppContext.context.getString(R.string.statistic_import_external_audio),
            checkedBeans.size.toString(),
            AppContext.context.getString(R.string.statistic_import_all)
        )
        viewModelScope.launch {
            val paths = ArrayList<File>()
            for (bean in checkedBeans) {
                paths.add(File(bean.path))
            }
            // Runs inside viewModelScope, so the launched work is cancelled along with this view
            // model.
            importAudioModel.startImport(savePath, paths)
        }
    }

    fun postRefreshEvent() {
        // Asks the view to finish the screen, then stops any running preview.
        eventBusProvider.postFinishActivity(FluentEmitter(this))
        stopPlayback()
    }

    /**
     * Item点击事件
     * */
    fun onItemClicked(itemViewModel: ImportItemViewModel) {
        val checkedBeans =
            itemManager.getCheckedBeans()
        val file = File(itemViewModel.itemData.path)
        // flag is true when AudioUtil rejects the file for the import limit, judged by the file
        // and its duration.
        val flag = !AudioUtil.isWithinImportLimit(file, itemViewModel.itemData.duration)
        // Toggling is allowed within the limit when fewer than five are checked or the item is
        // already selected, so deselecting always works. With five checked, a sixth unselected
        // file shows the toast, while clicking one of the five unselects it.
        if (!flag && (checkedBeans.size < 5 || itemViewModel.selected.get())) {
            // Toggle selection
            itemViewModel.selected.set(!itemViewModel.selected.get())
        } else {
            if (flag) {
                eventBusProvider.postShowDialog(
                    OkCancelBuilder(this)
                        .setContent(resourceProvider.getString(R.string.zdhybyl))
                        .setRightBtnText(resourceProvider.getString(R.string.sure_import))
                        .setLeftBtnText(resourceProvider.getString(R.string.cancel))
                        .setCallback(object : OkCancelCallback {
                            override fun onRightClick() {
                                // An over-limit file is handed to auto split with savePath instead
                                // of being selected.
                                autoSplitModel.autoSplitAudio(file, savePath)
                            }

                            override fun onLeftClick() {}
                        })
                )
            } else {
                eventBusProvider.postShowToast(
                    ToastEmitter(this)
                        .setDuration(R.string.select_five_audio)
                )
            }
        }
        // Read again after the toggle so the count text and hasSelection reflect the new state.
        val checkedBeans1 =
            itemManager.getCheckedBeans()
        toastMessage.set(resourceProvider.getFormattedString(R.string.import_audio_size_multiple, checkedBeans1.size))
        if (checkedBeans1.size > 0) {
            hasSelection.set(true)
        } else {
            hasSelection.set(false)
        }
    }

    fun stopPlayback() {
        player?.pause()
        currentItem?.let {
            it.updatePlayState(false)
            itemManager.selectItem(it)
        }
    }

    /**
     * 播放控制
     * */
    fun togglePlayback(itemViewModel: ImportItemViewModel) {
        // Every call resets the player and loads this item's path before checking its state.
        player?.reset()
        player?.setAudioSource(itemViewModel.itemData.path)
        // The branch follows the bean's isPlaying flag, not the player's own state.
        if (itemViewModel.itemData.isPlaying) {
            player?.pause()
            itemViewModel.updatePlayState(false)
            subscription?.dispose()
        } else {
            itemViewModel.updatePlayState(true)
            player?.let { player ->
                player.start()
                // The previous poll is disposed so only one ticker updates progress at a time.
                subscription?.dispose()
                // No scheduler is given, so ticks arrive on RxJava's computation scheduler. The
                // position is read in seconds and scaled to milliseconds, so 12.5 becomes 12500.
                subscription = Observable.interval(
                    1000L,
                    TimeUnit.MILLISECONDS
                )
                    .subscribe {
                        itemViewModel.itemData.currentPosition =
                            (player.getCurrentPosition() * 1000.0).toLong()
                        itemViewModel.updateProgress()
                        // Polling stops once the position reaches the player's duration.
                        if (player.getCurrentPosition() >= player.getDuration()) {
                            subscription?.dispose()
                        }
                    }
            }
        }
        // Recorded so completion, stopPlayback and onDestroy can restore this item's idle style.
        currentItem = itemViewModel
        itemManager.selectItem(itemViewModel)
    }

    /**
     * 进度条Listener
     * */
    fun createSeekBarListener(itemViewModel: ImportItemViewModel): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                player?.let { player ->
                    if (fromUser && player.isPlaying()) {
                        // Converts the percent back to seconds: a duration of 120000 at progress
                        // 25 gives 120000 * 25 / 100 / 1000.0 = 30.0. This only runs for user
                        // drags while the player is playing.
                        player.seekTo((itemViewModel.itemData.duration * progress / 100 / 1000.0).toFloat())
                        itemViewModel.updateProgress()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }
    }
}
