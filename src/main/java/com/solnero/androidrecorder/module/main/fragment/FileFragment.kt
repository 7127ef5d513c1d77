/*
 * Lists the folders and recordings kept in the database for one level, either the top level or a
 * single opened folder, filtered by a name search and ordered by the chosen sort, and runs the row
 * actions on them. onCreateView binds the views, attaches the adapter, the playback listener and
 * the search callbacks, and subscribes to FloatMenuUseCase and FileAdapterEventUseCase posts from
 * UseCaseRegistry; onDestroyView disposes of those subscriptions and unbinds. Sorting, searching,
 * opening a folder, deleting, renaming, moving and adding a folder all end in reloadFiles, which
 * rebuilds items and the adapter lists from the database and switches the empty view. The
 * select-mode state (selectMode, selectedItems) feeds the batch delete, and each switch of that
 * state also tells the bottom bar through BottomBarVisibleUseCase.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.GotoActivityUtil
import app.core.UseCaseRegistry
import app.events.ViewEventBus
import app.language2.FileAdapter
import app.playback.PlaybackController
import app.prefs3.UserSession
import app.util.Logger
import butterknife.ButterKnife
import butterknife.Unbinder
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.BottomBarVisibleUseCase
import com.solnero.androidrecorder.data.usecase.FileAdapterEventUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog
import com.solnero.androidrecorder.module.main.dialog.MoveToFolderDialog
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase
import com.solnero.androidrecorder.module.record.dialog.DeleteDialogManager
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.RenameFileDialog
import com.solnero.androidrecorder.view.dialog.RenameFolderDialog
import androidx.lifecycle.lifecycleScope
import app.language2.AudioMenuAction
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import media.fileaction.FileActionListener
import media.fileaction.PageKind
import ui.toast.ToastManager
import com.solnero.androidrecorder.module.main.dialog.FolderOperateSelectDialog
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.ShareSelectDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout
import com.solnero.androidrecorder.view.search.SearchView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import java.io.File
import javax.inject.Inject
import com.solnero.androidrecorder.module.main.activity.MainViewModel
import com.solnero.androidrecorder.module.main.activity.MainActivity
import app.share3.ShareDispatcher
import app.share3.MediaSrtTranscriber
import app.share4.AudioShareViewModel
import app.callavio.AudioConversionModel
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel

/**
 * The files tab: the recordings and folders stored in the database, newest first, with the sort
 * dialog, a new-folder entry, the search box and multi-select delete. Views are bound by
 * FileFragment_ViewBinding; injected fields are written by app.injection.FileFragmentInjectors.
 */
@AndroidEntryPoint
class FileFragment : Hilt_FileFragment() {

    /**
     * Static entry points that let outside callers reach private members such as
     * removeSelectedFiles, deleteConfirmDialog and folderBatchDeleteModel while those members stay
     * private.
     */
    companion object {
        private const val TAG = "FileFragment"

        @JvmStatic
        fun reloadFiles(fragment: FileFragment) = fragment.reloadFiles()

        @JvmStatic
        fun refreshFiles(fragment: FileFragment) = fragment.refreshFileList()

        @JvmStatic
        fun folderBatchModelOf(fragment: FileFragment) = fragment.folderBatchDeleteModel

        /**
         * Does nothing if the batch-delete dialog has not been built yet, because
         * deleteConfirmDialog is still null.
         */
        @JvmStatic
        fun dismissCancelDialog(fragment: FileFragment) = fragment.deleteConfirmDialog?.dismiss()

        /**
         * Deletes whatever selectedItems holds at the moment of the call, then leaves select mode.
         */
        @JvmStatic
        fun removeSelectedFiles(fragment: FileFragment) = fragment.removeSelectedFiles()

        /** RecordDialogCallback's confirm: opens the recorder. */
        @JvmStatic
        fun startRecording(fragment: FileFragment) = GotoActivityUtil.gotoRecorderActivity(fragment.requireActivity())
    }

    // Injected fields, written by FileFragmentInjectors.
    @Inject @JvmField var audioPlayHelper: PlaybackController? = null
    /**
     * The lazy playbackListener reads this with !!, so it must be injected before onCreateView
     * first runs.
     */
    @Inject @JvmField var fileAdapter: FileAdapter? = null
    @Inject @JvmField var fileOperateSelectDialog: FileOperateSelectDialog? = null
    @Inject @JvmField var folderOperateSelectDialog: FolderOperateSelectDialog? = null
    @Inject @JvmField var shareSelectDialog: ShareSelectDialog? = null
    @Inject @JvmField var shareSizeTipsDialog: DefaultTipDialog? = null
    @Inject @JvmField var sortStyleSelectDialog: SortStyleSelectDialog? = null
    @Inject @JvmField var profileUserInfo: UserSession? = null
    @Inject @JvmField var progressDialogB: ProgressDialogB? = null
    @Inject @JvmField var tipDialog: DefaultTipDialog? = null
    @Inject @JvmField var transientDataProvider: UseCaseRegistry? = null
    @Inject @JvmField var viewEventBusProvider: ViewEventBus? = null
    @Inject @JvmField var mainViewModel: MainViewModel? = null
    @Inject @JvmField var audioContentShareModel: ShareDispatcher? = null
    @Inject @JvmField var audioShareModel: AudioShareViewModel? = null
    @Inject @JvmField var audioToSrtRequest: MediaSrtTranscriber? = null
    @Inject @JvmField var audioConversionModel: AudioConversionModel? = null
    @Inject @JvmField var cloudUploadTaskModel: CloudUploadTaskModel? = null
    @Inject @JvmField var addFolderDialog: com.solnero.androidrecorder.view.dialog.RenameFolderDialog2? = null
    // audioRecognizeDialog (view.dialog.AudioRecognizeDialog): class missing from the tree

    // Views, written by FileFragment_ViewBinding.
    @JvmField var mTitleBar: View? = null
    @JvmField var mTvTitleBarText: TextView? = null
    @JvmField var titleBarAddFolder: View? = null
    @JvmField var titleBarGoogleAddFolder: View? = null
    @JvmField var titleBarCloudFile: View? = null
    @JvmField var mTitleBarParentFile: View? = null
    @JvmField var mTitleBarSetBtn: View? = null
    @JvmField var mTitleBarCancelBtn: View? = null
    @JvmField var mRecyclerView: SwipeRecyclerView? = null
    @JvmField var mTvRecyclerViewEmpty: TextView? = null
    @JvmField var mImgNoFile: ImageView? = null
    @JvmField var mLayoutRecyclerViewEmpty: View? = null
    @JvmField var mSearchView: SearchView? = null
    @JvmField var mBtnSelectAll: TextView? = null
    @JvmField var mSelectAllImage: ImageView? = null
    @JvmField var mLayoutBottomView: View? = null
    @JvmField var mAnimAddCloudSave: ImageView? = null
    @JvmField var mOverScrollLayout: OverScrollLayout? = null

    /** The item a permission request was made for; reloaded once the request returns. */
    @JvmField var mFileExtItem: FileExtItem? = null

    /** The running load, cancelled when a new one starts. */
    var currentJob: Job? = null

    /** The folder shown, or null for the top level. */
    private var currentFolder: File? = null
    /**
     * Applied to the folder list and the file list separately. The default is newest first.
     */
    private var sortStyle = SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC
    /**
     * Stored trimmed. An empty value means no filter.
     */
    private var searchCondition = ""
    private var selectMode = false
    /**
     * Keeps the order in which rows were picked. It is emptied whenever select mode is switched
     * off.
     */
    private val selectedItems = LinkedHashSet<FileExtItem>()
    /**
     * The last combined list built by reloadFiles, with folders first and files after them.
     * Select-all compares its size with the selection.
     */
    private var items: List<FileExtItem> = emptyList()
    private var unbinder: Unbinder? = null
    /**
     * Created in onCreateView and disposed of in onDestroyView, so one subscription exists per
     * view.
     */
    private var floatMenuDisposable: Disposable? = null
    private var fileEventDisposable: Disposable? = null
    /** Marks the playing row; added once, as the adapter and player live as long as this fragment. */
    private val playbackListener by lazy { rowPlaybackListener(fileAdapter!!) }
    /**
     * Handed out only through folderBatchModelOf.
     */
    private val folderBatchDeleteModel = app.files.FolderBatchDeleteModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_file, container, false)
        // Fills the m* view fields. Until this runs they are null, and the safe calls below would
        // silently skip them.
        unbinder = ButterKnife.bind(this, view)
        mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView?.adapter = fileAdapter
        mSearchView?.setCallback(object : SearchView.SearchViewCallback {
            override fun onSearch(condition: String) = search(condition)
            override fun onAutoSearch(condition: String) = search(condition)
            override fun onCleared() = search("")
            override fun onFocused() = openSearch()
        })
        fileAdapter?.setListener(fileActionListener)
        audioPlayHelper?.addListener(playbackListener)
        // A row tapped without storage access asks for it; the list reloads on the answer.
        fileAdapter?.getPermissionRequest()?.observe(viewLifecycleOwner) { PermissionRefreshAction(true, this).invoke() }
        // A failed audio share (AudioShareViewModel) is toasted.
        audioShareModel?.errorLiveData?.observe(viewLifecycleOwner, AudioShareErrorObserver())
        // The row menus (the operate dialog, the long-press float menu, the folder dialog) post a
        // FloatMenuUseCase; the files tab runs it.
        floatMenuDisposable = transientDataProvider?.observeRemoved(FloatMenuUseCase::class.java)
            ?.subscribe({ onFloatMenu(it) }, { Logger.error(TAG, "float menu: $it") })
        // The home list's edit and menu buttons post a FileAdapterEventUseCase (1 delete, 2 rename,
        // 3 menu); the files tab runs it on that row as on its own.
        fileEventDisposable = transientDataProvider?.observeRemoved(FileAdapterEventUseCase::class.java)
            ?.subscribe({ onFileAdapterEvent(it) }, { Logger.error(TAG, "file event: $it") })
        // Starts outside select mode: hides the cancel button and the bottom view, and posts
        // BottomBarVisibleUseCase(true) so the main bottom bar shows.
        setSelectMode(false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reads the database again on every resume, so changes made while the fragment was paused
        // appear when it returns.
        reloadFiles()
    }

    override fun onDestroyView() {
        // Disposing of the subscriptions before unbinding stops posts from arriving once the views
        // are released.
        floatMenuDisposable?.dispose()
        floatMenuDisposable = null
        fileEventDisposable?.dispose()
        fileEventDisposable = null
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    /** Reads the folders and recordings of the current folder from the database again. */
    fun reloadFiles() {
        // Read once so that the whole pass uses a single level, even if currentFolder changes
        // during it.
        val folder = currentFolder
        val folders: List<FileExtItem>
        val files: List<FileExtItem>
        if (folder == null) {
            // blockingFirst waits on the calling thread, here the main thread, for the first
            // emission of the folder query.
            folders = FileExtItemDbUtil.listAllFolderObservable().blockingFirst()
            // At the top level only recordings with no folderName are listed. A recording inside a
            // folder appears only after that folder is opened.
            files = FileExtItemDbUtil.listAllFiles().filter { it.folderName.isNullOrEmpty() }
        } else {
            // Inside a folder no subfolders are listed, only the recordings that querySubFileList
            // returns.
            folders = emptyList()
            files = FileExtItemDbUtil.querySubFileList(folder)
        }
        // Case-insensitive substring match on the file name, not the full path. For example,
        // "meet" matches "/rec/Meeting 1.m4a", while "rec" does not match it by the directory. A
        // missing path gives an empty name, which only the empty search matches.
        val matches = { item: FileExtItem ->
            searchCondition.isEmpty() || File(item.filePath ?: "").name.contains(searchCondition, true)
        }
        // Folders always come before files whatever the sort, because each group is sorted on its
        // own and then joined.
        items = sort(folders.filter(matches)) + sort(files.filter(matches))
        // The adapter keeps the folder list and appends the files to it, so it gets a list it may grow.
        fileAdapter?.setFolderAndFileList(sort(folders.filter(matches)).toMutableList(), sort(files.filter(matches)), null)
        val empty = items.isEmpty()
        // The empty layout and the list are shown one at a time, based on the filtered result, so
        // a search with no match also shows the empty view.
        mLayoutRecyclerViewEmpty?.visibility = if (empty) View.VISIBLE else View.GONE
        mRecyclerView?.visibility = if (empty) View.GONE else View.VISIBLE
        // The parent button appears only while a folder is open. The title then shows that
        // folder's name instead of the library title.
        mTitleBarParentFile?.visibility = if (folder == null) View.GONE else View.VISIBLE
        mTvTitleBarText?.text = folder?.name ?: getString(R.string.statistic_title_library_1)
        // The home tab's recent list shows the same recordings: it reads them again.
        (activity as? MainActivity)?.let { MainActivity.getMainFragmentViewModel(it).refreshLatestAudio() }
        Logger.debug(TAG, "reloadFiles folders=${folders.size} files=${files.size}")
    }

    /**
     * Same as reloadFiles, kept for the companion's refreshFiles.
     */
    fun refreshFileList() = reloadFiles()

    /** Reloads after a permission request made for [item]. */
    fun reloadFileItem(item: FileExtItem?) {
        // Updates the row with the item's newest database data first, then rebuilds the whole
        // list.
        if (item != null) fileAdapter?.updateItem(FileExtItemDbUtil.queryNewestItemData(item))
        reloadFiles()
    }

    fun dismissProgressDialog() {
        progressDialogB?.dismiss()
    }

    /**
     * Every sort is stable, so equal keys keep their database order. Name sorts use String
     * ordering on the file name, which is case-sensitive: "Zed" sorts before "apple". A null path
     * sorts as the empty name.
     */
    private fun sort(list: List<FileExtItem>): List<FileExtItem> = when (sortStyle) {
        SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> list.sortedBy { it.createTime }
        SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> list.sortedByDescending { it.createTime }
        SortStyleSelectDialog.SortStyle.AUDIO_LENGTH_ASC -> list.sortedBy { it.audioLength }
        SortStyleSelectDialog.SortStyle.AUDIO_LENGTH_DESC -> list.sortedByDescending { it.audioLength }
        SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> list.sortedBy { it.fileSize }
        SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> list.sortedByDescending { it.fileSize }
        SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> list.sortedBy { File(it.filePath ?: "").name }
        SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> list.sortedByDescending { File(it.filePath ?: "").name }
    }

    /** The search box opens the file search screen (names, transcripts and subtitles of every recording). */
    fun openSearch() {
        // Clears focus before leaving for the search screen, so the box is not still focused on
        // return.
        mSearchView?.editText?.clearFocus()
        startActivity(android.content.Intent(requireContext(),
            com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivity::class.java))
    }

    private fun search(condition: String) {
        // "  memo " becomes "memo". A blank entry becomes "" and lifts the filter.
        searchCondition = condition.trim()
        reloadFiles()
    }

    private fun setSelectMode(on: Boolean) {
        selectMode = on
        // Leaving select mode drops the selection. Entering it keeps whatever is in the set, which
        // is empty after the last exit.
        if (!on) selectedItems.clear()
        mTitleBarCancelBtn?.visibility = if (on) View.VISIBLE else View.GONE
        mLayoutBottomView?.visibility = if (on) View.VISIBLE else View.GONE
        // The main bottom bar is hidden while selecting and shown again when selecting ends.
        transientDataProvider?.registerUseCase(BottomBarVisibleUseCase(!on))
    }

    fun onClickTitleBarTextBtn(view: View) {
        // Tapping the title scrolls the list back to the first row.
        mRecyclerView?.scrollToPosition(0)
    }

    /** The title bar's "+": names a new folder (as the folder picker does) and lists it. */
    fun onClickAddFolderBtn(view: View) {
        // getAddFolderFile supplies the dialog's starting file. The callback creates the directory
        // and then registers it.
        addFolderDialog?.setup(object : com.solnero.androidrecorder.view.dialog.RenameFolderDialog2.ResultCallback {
            override fun onOperated(operateType: com.solnero.androidrecorder.view.dialog.RenameFolderDialog2.OperateType?, oldFile: File, newFile: File) {
                // An existing directory counts as success. The database row is added only once the
                // directory exists, and a failed mkdirs only shows the failure toast.
                if (newFile.exists() || newFile.mkdirs()) {
                    FileExtItemDbUtil.addDbFolder(newFile)
                    ToastManager.showNonEmptyMessageAlt(getString(R.string.folder_add_success))
                } else {
                    ToastManager.showNonEmptyMessageAlt(getString(R.string.folder_add_fail))
                }
                // Reloads whether or not the folder was created, so the list matches the database
                // either way.
                reloadFiles()
            }
        }, storage.AppFolders.getAddFolderFile(requireContext()), com.solnero.androidrecorder.view.dialog.RenameFolderDialog2.OperateType.ADD_FOLDER)
    }

    fun onClickTitleBarGoogleAddFolder(view: View) {
        // Same entry as the title bar's "+".
        onClickAddFolderBtn(view)
    }

    fun onClickTitleBarCloudFile(view: View) {
        GotoActivityUtil.gotoFileCloudSaveActivity(requireActivity())
    }

    fun onClickTitleBarParentFile(view: View) {
        // Returns straight to the top level. Only one folder level is ever open, so there is no
        // deeper parent to go back to.
        currentFolder = null
        reloadFiles()
    }

    /** The sort entry: the chosen order applies to folders and recordings alike. */
    fun onClickTitleBarSetBtn(view: View) {
        // Nothing happens if the dialog was not injected.
        val dialog = sortStyleSelectDialog ?: return
        dialog.setCallback(object : SortStyleSelectDialog.SortStyleCallback {
            override fun onSortSelected(style: SortStyleSelectDialog.SortStyle) {
                sortStyle = style
                reloadFiles()
            }

            override fun onCancel3() {}
        })
        // Passes the current style so the dialog starts on the order now in use.
        dialog.setmSortStyle(false, sortStyle)
        dialog.show()
    }

    fun onClickTitleBarCancelBtn(view: View) {
        setSelectMode(false)
    }

    fun onClickSelectAllFileBtn() {
        // The first tap only enters select mode and selects nothing.
        if (!selectMode) {
            setSelectMode(true)
            return
        }
        // Toggles between all and none. With 3 rows and 1 picked, 1 < 3 selects all three; with 3
        // of 3 picked, the set is emptied. The adapter is told the new state for every row.
        val all = selectedItems.size < items.size
        selectedItems.clear()
        if (all) selectedItems.addAll(items)
        items.forEach { fileAdapter?.setSelectedItem(it, all) }
    }

    /** The batch delete: asks first (ConfirmDialogListener deletes on OK). */
    private var deleteConfirmDialog: OkCancelDialog? = null

    fun onClickDeleteSelectedBtn() {
        // A new dialog is built on each tap and kept, so that dismissCancelDialog can close it.
        deleteConfirmDialog = OkCancelDialog(requireActivity())
            .setContent(getString(R.string.delete_file_tip))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.delete))
            .setCallback(ConfirmDialogListener(this))
        deleteConfirmDialog?.show()
    }

    /** Deletes the selected recordings: their rows and their files. */
    private fun removeSelectedFiles() {
        selectedItems.forEach { item ->
            val deleted = item.filePath?.let { File(it).delete() } ?: false
            // A folder row stays when its directory could not be deleted and still exists, for
            // example a non-empty directory, which File.delete refuses. A recording row is removed
            // even if deleting its file failed.
            if (item.isDbFolder && !deleted && File(item.filePath.orEmpty()).exists()) return@forEach
            FileExtItemDbUtil.delete(item)
        }
        setSelectMode(false)
        reloadFiles()
    }

    /** The rows' callbacks: the more button opens the operate dialog, a folder row opens the folder. */
    private val fileActionListener = object : FileActionListener {
        // The listen button and the seek bar of a row play it as the home list does (MainFragmentViewModel).
        override fun onItemChecked(item: FileExtItem, position: Int) { audioPlayHelper?.seekToPercent(item, position) }
        override fun onItemDelete(item: FileExtItem, position: Int) = confirmDeleteFile(item)
        override fun onItemRename(item: FileExtItem, position: Int) = renameFile(item)
        // As the review page shares a recording's file ("export to"); a folder row shares the
        // recordings it holds.
        override fun onItemShare(item: FileExtItem, position: Int) {
            // A recording shares its own file under the "export to" title.
            if (!item.isDbFolder) {
                return app.share2.LogExporter.shareFile(requireActivity(), File(item.filePath.orEmpty()), getString(R.string.export_to))
            }
            // A folder shares the recordings the database lists under its path, turned into
            // content URIs. If it holds none, nothing is sent.
            val uris = ArrayList(FileExtItemDbUtil.querySubFileList(File(item.filePath.orEmpty()))
                .map { app.share2.LogExporter.getUriForFile(requireActivity(), File(it.filePath.orEmpty())) })
            if (uris.isEmpty()) return
            val send = android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE).setType("audio/*")
                .putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris)
                .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(android.content.Intent.createChooser(send, getString(R.string.export_to)))
        }
        override fun onItemMove(item: FileExtItem, position: Int) {
            // Opens the tapped folder row as the current level. A row without a path is ignored.
            currentFolder = File(item.filePath ?: return)
            reloadFiles()
        }
        // Starts or stops playback of the row.
        override fun onItemCopy(item: FileExtItem, position: Int) { audioPlayHelper?.playOrStop(item, position) }
        override fun onItemOpen(item: FileExtItem) = GotoActivityUtil.gotoAudioReviewActivity(requireActivity(), item.filePath.orEmpty(), item, false, com.solnero.androidrecorder.data.enums.EnPage.FILE_FRAGMENT_PAGE)
        override fun onItemMenu(item: FileExtItem, position: Int, pageType: PageKind) {
            val dialog = fileOperateSelectDialog ?: return
            // The page kind is set before show, so the dialog opens for the page it came from.
            dialog.setFromPage(pageType)
            dialog.show(item)
        }
        override fun onItemStar(item: FileExtItem, isStared: Boolean, pageType: PageKind) {}
    }

    /** Runs a home list row's edit (delete or rename) or menu button. */
    private fun onFileAdapterEvent(event: FileAdapterEventUseCase) {
        // Event types other than 1, 2 and 3 are ignored.
        when (event.eventType) {
            1 -> confirmDeleteFile(event.fileItem)
            2 -> renameFile(event.fileItem)
            // Position 0 is passed because the event carries no row position, and MAIN_PAGE marks
            // it as coming from the home list.
            3 -> fileActionListener.onItemMenu(event.fileItem, 0, PageKind.MAIN_PAGE)
        }
    }

    /** Runs the entry picked in a row menu. */
    fun onFloatMenu(useCase: FloatMenuUseCase) {
        val item = useCase.fileItem
        Logger.debug(TAG, "onFloatMenu ${useCase.menuOperateType} ${item.filePath}")
        when (useCase.menuOperateType) {
            AudioMenuAction.AUDIO_DELETE -> confirmDeleteFile(item)
            AudioMenuAction.AUDIO_MOVE -> moveFile(item)
            AudioMenuAction.AUDIO_RENAME -> renameFile(item)
            AudioMenuAction.AUDIO_RENAME_FOLDER -> renameFolder(item)
            // CANCEL does nothing. Any other option runs deleteFolderTask in lifecycleScope, and
            // the list reloads only after it returns; the job is cancelled if the fragment's
            // lifecycle ends first.
            AudioMenuAction.AUDIO_DELETE_FOLDER -> DeleteDialogManager(requireActivity()).showDeleteDialog { option ->
                if (option != DeleteDialogManager.DeleteOption.CANCEL) {
                    lifecycleScope.launch {
                        deleteFolderTask(this@FileFragment, item, option)
                        reloadFiles()
                    }
                }
            }
            // Needs the recording's path and does nothing without it.
            AudioMenuAction.AUDIO_SPLIT -> GotoActivityUtil.gotoAudioSplitActivity(requireActivity(), item.filePath ?: return, 0)
            // Both the success and the error callback reload the list. Nothing is sent if the
            // upload model was not injected.
            AudioMenuAction.CLOUD_SAVE -> cloudUploadTaskModel?.postRequest(item, object : CloudUploadTaskModel.UploadCallback {
                override fun onResult(isExpireUpdate: Boolean, fileTag: String) {
                    ToastManager.showTextResource(R.string.cloud_upload_success)
                    reloadFiles()
                }

                override fun onError(message: String) {
                    ToastManager.showNonEmptyMessageAlt(message)
                    reloadFiles()
                }
            })
            // The tool entries open in their own screens.
            else -> Logger.debug(TAG, "onFloatMenu: ${useCase.menuOperateType} not run here yet")
        }
    }

    /** Asks, then deletes the recording: its file and its row. */
    private fun confirmDeleteFile(item: FileExtItem) {
        OkCancelDialog(requireActivity())
            .setContent(getString(R.string.delete_file_tip))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.delete))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                // The cancel button only closes the dialog.
                override fun onLeftClick() {}
                override fun onRightClick() {
                    // The database row is removed even when the file delete fails or the path is
                    // null.
                    item.filePath?.let { File(it).delete() }
                    FileExtItemDbUtil.delete(item)
                    ToastManager.showTextResource(R.string.audio_has_been_deleted)
                    reloadFiles()
                }
            })
            .show()
    }

    /** Renames the recording: its file and its row. */
    private fun renameFile(item: FileExtItem) {
        val path = item.filePath ?: return
        RenameFileDialog(requireActivity()) { oldFile, newFile ->
            if (oldFile.renameTo(newFile)) {
                // The old row is removed before the item is saved again with the new path, so no
                // row is left for the old path.
                FileExtItemDbUtil.delete(item)
                item.setFilePath(newFile.absolutePath)
                FileExtItemDbUtil.insertOrReplace(item)
            }
            reloadFiles()
        }.setFile(path).show()
    }

    /** Moves the recording into the folder picked (or back to the top level): its file and its row. */
    private fun moveFile(item: FileExtItem) {
        val dialog = MoveToFolderDialog(requireActivity())
        // Passes the recording's current folder name, or "" at the top level, to the picker.
        dialog.setCurFileExtItem(item.folderName ?: "")
        dialog.setCallback { folder, isRootFolder ->
            val src = File(item.filePath ?: return@setCallback)
            // Keeps the file name and changes only the directory, which is the root folder when
            // isRootFolder is set or the picked folder otherwise.
            val dst = File(if (isRootFolder) FileExtItemDbUtil.getRootFolder() else folder, src.name)
            // Creates the target directory if needed, so that renameTo has somewhere to put the
            // file.
            dst.parentFile?.mkdirs()
            if (src.renameTo(dst)) {
                FileExtItemDbUtil.delete(item)
                item.setFilePath(dst.absolutePath)
                // An empty folderName is what reloadFiles treats as the top level, so a file moved
                // back to the root shows there again.
                item.setFolderName(if (isRootFolder) "" else FileExtItemDbUtil.getDbFolderName(folder))
                FileExtItemDbUtil.insertOrReplace(item)
            }
            reloadFiles()
        }
        dialog.show()
    }

    /** Renames the folder on disk and in the database. */
    private fun renameFolder(item: FileExtItem) {
        // A folder row without a path is ignored.
        val folder = File(item.filePath ?: return)
        val dialog = RenameFolderDialog(requireActivity()) { newName ->
            // An empty name would point at the parent folder.
            if (newName.isNotBlank()) lifecycleScope.launch {
                // The new folder stays in the same parent folder. A failure is caught and its
                // message toasted, and the list reloads either way.
                runCatching { FileExtItemDbUtil.renameDbFolder(folder, File(folder.parentFile, newName)) }
                    .onFailure { ToastManager.showNonEmptyMessageAlt(it.message) }
                reloadFiles()
            }
        }
        dialog.setFolderName(folder.name)
        dialog.show()
    }
}
