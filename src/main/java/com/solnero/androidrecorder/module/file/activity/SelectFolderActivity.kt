/*
 * Lets the user pick a destination folder for a batch of files and then moves them there, or
 * creates a new folder first. The file list arrives through KeyValueCache and the source folder
 * name through the intent; both are read in onInitView before onInitListener uses them. Browsing
 * is one level deep: onItemClicked sets currentFolder, reloads the list in a coroutine and toggles
 * the title bar, add-folder and move buttons, while back navigation returns to root through
 * resetToRootFolder. The move goes through FileBatchMoveModel, whose outcome arrives in
 * onMoveResult, which always finishes the activity. Folder creation is done by the injected
 * dialog, which reports back through onOperated.
 */
package com.solnero.androidrecorder.module.file.activity

import app.adapter4.RecordFileAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.broadcast.BroadcastSender
import app.veldato.KeyValueCache
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.view.dialog.RenameFolderDialog2
import collection.CollectionUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SelectFolderBinding
import decoration.LineDividerDecoration
import app.filemove.FileBatchMoveModel
import app.files.SortModel
import kotlinx.coroutines.launch
import app.prefs3.AppSettings
import storage.AppFolders
import ui.toast.ToastManager
import track.TrackTipDialog
import app.util.Logger
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class SelectFolderActivity : Hilt_SelectFolderActivity(), RecordFileAdapter.ItemClickListener,
    FileBatchMoveModel.MoveCallback, RenameFolderDialog2.ResultCallback {
    private val TAG = "SelectFolderActivity"

    private lateinit var binding: SelectFolderBinding
    private var folderAdapter: RecordFileAdapter? = null
    private var selectedItem: FileExtItem = FileExtItem.createRootFolder()
    private val folderLoader = SortModel()
    private val moveHelper = FileBatchMoveModel(this)
    /**
     * Name of the folder the selected files come from, taken from the "key.data" extra;
     * currentFolder is the folder now shown and is the move destination.
     */
    private var initialFolder: String? = null
    private var currentFolder: String? = null
    private var isCurrentRoot = false
    /**
     * Files to move, filled once from the cache in onInitView; its size is the count printed on
     * the move button.
     */
    private val selectedFiles: MutableList<FileExtItem> = ArrayList()
    private var isSourceRoot = false
    @Inject
    lateinit var mAddFolderDialog: RenameFolderDialog2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectFolderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onInitView()
        onInitListener()
        onInitData()
    }

    fun onInitView() {
        initialFolder = intent.getStringExtra("key.data")
        // remove consumes the cached entry so it is read only once; the cast below throws if the
        // stored value is not an ArrayList.
        val cached = KeyValueCache.getInstance().remove("key.arg")
        if (cached != null) {
            val list = cached as ArrayList<FileExtItem>
            selectedFiles.addAll(list)
        }

        Logger.e(TAG, "mCurFolderName " + initialFolder)
    }

    override fun onInitData() {
        super.onInitData()
        resetToRootFolder()
    }

    override fun onInitListener() {
        binding.titleBar.tvTitle.text = getString(R.string.all_file)
        binding.titleBar.tvTitleBarRight.text = getString(R.string.btn_move)

        binding.titleBar.btnTitleBarCancel.setOnClickListener { w: View -> this.onNavigateBackClick(w) }
        val rv = binding.recyclerView
        setupRecyclerView(this, rv)
        binding.btnAddFolder.setOnClickListener { w: View -> this.onAddFolderClick(w) }

        // currentFolder is still null here, because onInitData, which calls resetToRootFolder,
        // runs after this method.
        isSourceRoot = FileExtItemDbUtil.isRootFolder(initialFolder)
        isCurrentRoot = FileExtItemDbUtil.isRootFolder(currentFolder)

        // When the source is root, the button starts disabled with no listener, but onItemClicked
        // may enable it later and attach onConfirmClick.
        if (isSourceRoot) {
            binding.btnMove.isEnabled = false
        } else {
            binding.btnMove.setOnClickListener { w: View -> this.onMoveClick(w) }
            binding.btnMove.isEnabled = true
        }
        binding.btnMove.text =
            String.format(getString(R.string.format_move), selectedFiles.size)

        binding.titleBar.btnTitleBarBack.setOnClickListener { w: View -> this.onCloseClick(w) }
    }

    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        // 初始化适配器
        this@SelectFolderActivity.folderAdapter = RecordFileAdapter(context, this)

        recyclerView.layoutManager = LinearLayoutManager(context)

        // 设置分割线
        val dividerItemDecoration = LineDividerDecoration(context, RecyclerView.VERTICAL)
        val divider = ContextCompat.getDrawable(context, R.drawable.divider_two_pixel)
        divider?.let { dividerItemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(dividerItemDecoration)

        // 设置适配器
        recyclerView.adapter = this@SelectFolderActivity.folderAdapter
    }

    private fun resetToRootFolder() {
        val item = FileExtItem.createRootFolder()
        onItemClicked(item)
    }

    override fun onItemClicked(fileItem: FileExtItem?) {
        // The non-null assertion throws on a null item; the folder name is derived from the item's
        // file path by getDbFolderName.
        currentFolder = FileExtItemDbUtil.getDbFolderName(File(fileItem!!.filePath))
        binding.titleBar.tvTitle.text = currentFolder
        selectedItem = fileItem

        // The list loads asynchronously under the activity's lifecycle, so the title and button
        // changes below are applied before the items arrive; folders are listed before files.
        lifecycleScope.launch {
            val sortType =
                AppSettings.getInstance().enFileSortStyle
            val sortResult =
                folderLoader.sortFiles(sortType, currentFolder)
            val items: MutableList<FileExtItem> = ArrayList<FileExtItem>()
            items.addAll(sortResult.folderList)
            items.addAll(sortResult.fileList)
            // folderAdapter is created in onInitListener, which onCreate calls before onInitData,
            // so in the normal order this check passes.
            if (folderAdapter != null) {
                folderAdapter!!.setItems(items)
                if (CollectionUtils.isEmpty(items)) {
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.emptyView.visibility = View.GONE
                }
            }
        }

        // At root the title shows the all-files label, back is hidden and new folders can be
        // added; inside a folder back is shown and adding is hidden.
        if (FileExtItemDbUtil.isRootFolder(currentFolder)) {
            binding.titleBar.tvTitle.text = getString(R.string.all_file)
            binding.titleBar.btnTitleBarBack.visibility = View.INVISIBLE
            binding.btnAddFolder.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.titleBar.btnTitleBarBack.visibility = View.VISIBLE

            binding.btnAddFolder.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.titleBar.tvTitle.text = currentFolder
        }

        // Moving into the folder the files already live in is blocked; any other folder enables
        // the button, whose click goes through onConfirmClick to startMove.
        if (FileExtItemDbUtil.isSameDbFolderName(initialFolder, currentFolder)) {
            binding.btnMove.isEnabled = false
        } else {
            binding.btnMove.isEnabled = true
            binding.btnMove.setOnClickListener { w: View -> this.onConfirmClick(w) }
        }
    }


    private fun onMoveClick(view: View?) {
        startMove()
    }

    private fun startMove() {
        // The move result is not returned here; FileBatchMoveModel reports it through
        // onMoveResult.
        moveHelper.moveList(selectedFiles, currentFolder, initialFolder)
        // The tip text depends only on whether the source folder is root, not on the destination.
        if (isSourceRoot) {
            TrackTipDialog.show(this, R.string.tips_folder_short, R.string.tips_folder_move)
        } else {
            TrackTipDialog.show(this, R.string.tips_folder_long, R.string.tips_folder_move)
        }
    }

    private fun onConfirmClick(view: View?) {
        startMove()
    }

    private fun onCloseClick(view: View?) {
        onBackPressed()
    }

    /**
     * The tip uses the long text at root and the short text in a subfolder, then
     * super.onBackPressed is called directly, skipping the override that would step back to root
     * first.
     */
    private fun onNavigateBackClick(view: View?) {
        if (FileExtItemDbUtil.isRootFolder(currentFolder)) {
            TrackTipDialog.show(this, R.string.tips_folder_long, R.string.back_to_last_menu)
        } else {
            TrackTipDialog.show(this, R.string.tips_folder_short, R.string.back_to_last_menu)
        }
        super.onBackPressed()
    }

    private fun onAddFolderClick(view: View?) {
        showAddFolderDialog()
    }

    /**
     * Back leaves the screen only at root; from any subfolder it returns to root, since browsing
     * is at most one level deep.
     */
    override fun onBackPressed() {
        if (FileExtItemDbUtil.isRootFolder(currentFolder)) {
            super.onBackPressed()
        } else {
            navigateUp()
        }
    }

    private fun navigateUp() {
        if (!FileExtItemDbUtil.isRootFolder(currentFolder)) {
            // Cleared first, then set again when resetToRootFolder calls onItemClicked with a
            // fresh root item.
            currentFolder = null
            resetToRootFolder()
        }
    }

    /**
     * Progress updates from the move are ignored.
     */
    override fun onProgress(offset: Float) {
    }

    private fun showAddFolderDialog() {
        TrackTipDialog.show(this, R.string.tips_folder_short, R.string.tips_folder_add)
        // The activity is passed as the callback, so the dialog's result comes back through
        // onOperated with the new folder file.
        mAddFolderDialog.setup(this, AppFolders.getAddFolderFile(this), RenameFolderDialog2.OperateType.ADD_FOLDER);
    }

    /**
     * The currentFolder parameter shadows the field; in the failure branch it is this parameter
     * that becomes the new initialFolder.
     */
    override fun onMoveResult(
        currentFolder: String?,
        fileExtItem: String?,
        moveResult: Boolean
    ) {
        Logger.e(TAG, "onFileBatchMoveResult $moveResult")
        // Both outcomes broadcast the move and finish; only the toast icon and the RESULT_OK or
        // RESULT_CANCELED code differ.
        if (moveResult) {
            ToastManager.showResultIcon(true)
            BroadcastSender.sendMoveToOtherFolder()
            setResult(RESULT_OK)
        } else {
            this.initialFolder = currentFolder
            BroadcastSender.sendMoveToOtherFolder()

            ToastManager.showResultIcon(false)
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onOperated(
        operateType: RenameFolderDialog2.OperateType?,
        oldFile: File,
        newFile: File
    ) {
        // An existing folder is registered in the database without being created again; otherwise
        // mkdirs must succeed before registration, and on failure only a toast is shown.
        if (newFile.exists()) {
            FileExtItemDbUtil.addDbFolder(newFile)
            ToastManager.showNonEmptyMessageAlt(getString(R.string.folder_add_success))
            // Reloading root makes the new folder appear in the list.
            resetToRootFolder()
        } else {
            val mkdirResult: Boolean = newFile.mkdirs()
            if (mkdirResult) {
                FileExtItemDbUtil.addDbFolder(newFile)
                ToastManager.showNonEmptyMessageAlt(getString(R.string.folder_add_success))
                resetToRootFolder()
            } else {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.folder_add_fail))
            }
        }
    }
}
