/*
 * Shows a mixed list of folder rows and file rows in a RecyclerView and passes each row's button
 * clicks to a FileActionListener. The isDbFolder flag picks either FolderViewHolder2 or
 * FileViewHolder for a row, and both kinds bind with the shared listTitle and the single
 * selectedItem. Before passing an action on, click handlers check that the file still exists, that
 * storage permission is held and that fileStatusHelper does not report the item as busy; if a
 * check fails they show a toast and stop. The float menu is attached only if a listener is already
 * set when a row binds, so setListener should come before data is submitted.
 */
package app.language2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import app.callavio.FileExtItemConverter
import com.blankj.utilcode.util.CollectionUtils
import app.databinding.FileItemBinding
import app.databinding.SelectorItemBinding
import app.filelist.FileViewHolder
import app.filelist.FolderViewHolder2
import com.solnero.androidrecorder.R
import media.util.FileUtils2
import app.prefs3.AppContext
import app.ui.filemenu.FileMenuHelper
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.ui.PermissionReqBean
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import media.fileaction.FileActionListener
import media.fileaction.PageKind
import permission.PermissionUtil
import ui.toast.ToastManager
import java.io.File

class FileAdapter(context: Context, private val floatMenuHelper: FileMenuHelper) : BaseQuickAdapter<FileExtItem, RecyclerView.ViewHolder>() {

    /**
     * The cast to Activity runs on first access, not in the constructor, so a non-Activity context
     * fails only when a row first needs the activity.
     */
    private val contextActivity = lazy { context as Activity }
    /**
     * Holds at most one selected item; every row compares itself with it in updateSelection.
     */
    private var selectedItem: FileExtItem? = null
    private var listener: FileActionListener? = null
    /**
     * Gets a value when the deal button is pressed without storage permission, so an observer can
     * ask for the permissions.
     */
    private val permissionRequest = MutableLiveData<PermissionReqBean>()
    private val fileStatusHelper = FileExtItemConverter()
    private val tag = "FileAdapter"

    private val activity get() = contextActivity.value

    private var listTitle: String? = null

    /**
     * Holds the view type constants: 0 for file rows and 1 for folder rows.
     */
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class ViewTypeHolder {
        companion object {
            val fileViewType: Int = 0

            val folderViewType: Int = 1
        }
    }

    fun addItem(fileExtItem: FileExtItem) {
        add(fileExtItem)
    }

    fun getPermissionRequest() = permissionRequest

    /**
     * Checks fileType against "FOLDER" on every call, which is a separate test from the isDbFolder
     * flag used to choose view types.
     */
    private val isAllNonFolder: Boolean
        get() = items.none { it.fileType == "FOLDER" }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewTypeHolder.folderViewType) {
            FolderViewHolder2(SelectorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else FileViewHolder(activity, FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), fileStatusHelper)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: FileExtItem?) {
        // Skips binds for a position past the end of items. Such a row keeps its old
        // content.
        if (position >= items.size) return
        // Calls the overridden getItemViewType(position, list), so the holder casts below match
        // what onCreateViewHolder built for that type.
        if (getItemViewType(position) == ViewTypeHolder.fileViewType) {
            holder as FileViewHolder
            bindFileHolder(holder = holder, position)
        } else {
            holder as FolderViewHolder2
            bindFolderHolder(holder = holder, position)
        }
    }

    private fun bindFileHolder(
        holder: FileViewHolder,
        position: Int
    ) {
        // A null item leaves the recycled holder with its old bindings and listeners.
        val item = getItem(position) ?: return
        holder.bind(item, listTitle)

        // The float menu gets the listener, so it is set up only when a listener exists at bind
        // time.
        listener?.let {
            floatMenuHelper.showMenu(
                holder,
                item,
                it,
                isAllNonFolder,
                PageKind.FILE_PAGE
            )
        }

        // 更新选中状态
        holder.updateSelection(selectedItem, item)

        // 绑定点击事件
        holder.itemView.setOnClickListener {
            // A busy item shows the "recognizing" toast and does not open.
            if (isBlocked(item, "")) return@setOnClickListener
            updateItemState(item)
        }

        holder.binding.dealButton.setOnClickListener {
            // Permission is checked before the file exists check, so without permission the user
            // is asked for it even if the file is gone.
            if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.storagePermissions)) {
                permissionRequest.postValue(PermissionReqBean(PermissionCheckModel.storagePermissions))
                return@setOnClickListener
            }
            if (isFileMissing(item)) {
                ToastManager.showTextResourceAlt(R.string.file_does_not_exist)
                return@setOnClickListener
            }

            // The deal flag is cleared and saved to the database before the listener gets
            // onItemCopy.
            item.setFileDealState(false).update()
            trackTask(2131887958)
            listener?.onItemCopy(item, position)
        }

        holder.binding.editButton.visibility = View.VISIBLE
        holder.binding.editButton.setOnClickListener {
            listener ?: return@setOnClickListener
            if (isFileMissing(item)) {
                ToastManager.showTextResourceAlt(R.string.file_does_not_exist)
                return@setOnClickListener
            }
            // If fileStatusHelper reports success the edit button renames the item; otherwise it
            // deletes it.
            if (fileStatusHelper.isSuccessful(item)) {
                listener?.onItemRename(item, position)
            } else {
                listener?.onItemDelete(item, position)
            }
        }

        holder.binding.shareButton.visibility = View.VISIBLE
        holder.binding.shareButton.setOnClickListener {
            if (isBlocked(item, "")) return@setOnClickListener
            listener?.onItemShare(item, position)
        }

        holder.binding.menuButton.visibility = View.VISIBLE
        holder.binding.menuButton.setOnClickListener {
            // isBlocked already returns true on the same isSuccessful test and shows its toast, so
            // the later toast branch is reached only if that state changes in between.
            if (isBlocked(item, "")) return@setOnClickListener
            listener ?: return@setOnClickListener
            if (fileStatusHelper.isSuccessful(item)) {
                ToastManager.showNonEmptyMessageAlt(activity.getString(R.string.file_is_on_convert_please_try_later))
                return@setOnClickListener
            }
            listener?.onItemMenu(item, position, PageKind.FILE_PAGE)
        }

        holder.binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user are passed on, so progress set in code during bind does
                // not fire onItemChecked.
                if (fromUser) {
                    listener?.onItemChecked(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun bindFolderHolder(
        holder: FolderViewHolder2,
        position: Int
    ) {
        val item = getItem(position) ?: return
        holder.bind(item, listTitle)

        holder.binding.actionLayout.setOnClickListener {
            // Sharing a folder stops on the first busy child in it.
            if (hasSubTasks(item)) return@setOnClickListener
            listener?.onItemShare(item, position)
        }

        // This call passes no PageKind, unlike the file row call, which passes FILE_PAGE.
        listener?.let { floatMenuHelper.showMenu(holder, item, it, isAllNonFolder) }

        holder.itemView.setOnClickListener {
            // Opening a folder clears its highlight flag and saves it before the listener gets
            // onItemMove.
            item.setFileHighLightState(false)
                .update()
            // 通知主界面处理逻辑
            listener?.onItemMove(item, position)
        }
        holder.binding.actionLayout.visibility = View.VISIBLE

        // 更新选中状态
        holder.updateSelection(selectedItem, item)
    }

    /**
     * Children are looked up in the database by the last path segment of the folder's filePath.
     * The first busy child shows a toast with the "busy in folder" prefix and ends the scan with
     * true. An empty or null result returns false.
     */
    private fun hasSubTasks(item: FileExtItem): Boolean {
        val fileName = File(item.filePath).name
        val subTasks = FileExtItemDbUtil.listFiles(fileName, null)
        subTasks.takeUnless { CollectionUtils.isEmpty(it) }?.forEach {
            if (isBlocked(
                    item = it,
                    prefix = activity.getString(R.string.file_busy_in_folder)
                )
            ) return true
        }
        return false
    }

    private fun isFileMissing(item: FileExtItem): Boolean {
        return FileUtils2.notExists(File(item.filePath))
    }


    /**
     * Shortcut that always shows the toast when the item is busy.
     */
    private fun isBlocked(item: FileExtItem, prefix: String) =
        isBlocked(item, prefix, true)

    /**
     * 检查条目是否被占用，需要时弹出提示
     */
    private fun isBlocked(
        item: FileExtItem,
        prefix: String,
        showToast: Boolean
    ): Boolean {
        // Busy here means fileStatusHelper.isSuccessful(item) is true; the toast text is prefix
        // plus the recognizing message, so an empty prefix gives the plain message.
        return if (fileStatusHelper.isSuccessful(item)) {
            if (showToast) {
                ToastManager.showNonEmptyMessageAlt("$prefix${activity.getString(R.string.file_busy_recognizing)}")
            }
            true
        } else {
            false
        }
    }

    /**
     * 更新音频播放状态
     */
    private fun updateItemState(item: FileExtItem) {
        // 需要检查文件是否被删除
        // 检查文件是否丢失
        val filePath = item.filePath
        // A missing file or a length of zero or less stops the method before any state change, and
        // the listener is not called.
        if (FileUtils2.notExists(File(filePath))) {
            ToastManager.showTextResourceAlt(R.string.file_does_not_exist)
            return
        }
        // 判定是否有播放时长
        if (item.audioLength <= 0) {
            ToastManager.showTextResourceAlt(R.string.error_audio)
            return
        }
        // Parsed status 33 or 1 is saved as "2", 11 is saved as "12", and any other status is left
        // as it is; in every case playing is set to false and the list is rebound before
        // onItemOpen.
        val currentState = fileStatusHelper.parseRecordStatus(item.state)
        when (currentState) {
            33 ->
                item.setState("2").update()

            1 -> item.setState("2").update()

            11 -> item.setState("12").update()

            else -> {}
        }
        item.setPlaying(false)
        notifyDataSetChanged()
        listener?.onItemOpen(item = item)
    }

    fun setSelectedItem(fileItem: FileExtItem, selected: Boolean) {
        // Passing selected = false clears the selection whatever item is given, and every row
        // rebinds so the old highlight goes away.
        selectedItem = if (selected) fileItem else null
        notifyDataSetChanged()
    }

    /**
     * 设置监听器
     */
    fun setListener(listener: FileActionListener?) {
        this.listener = listener
    }

    // 更新列表项
    fun updateItem(item: FileExtItem) {
        // If no matching item is found the index is negative and the list does not change.
        val index = itemIndexOfFirst(item)
        if (index >= 0) {
            set(index, item)
        }
    }

    override fun getItemViewType(position: Int, list: List<FileExtItem>): Int {
        return if (list[position].isDbFolder) {
            ViewTypeHolder.folderViewType
        } else {
            ViewTypeHolder.fileViewType
        }
    }

    /**
     * The title is stored before submitList, so rows bound from the new list get the new title.
     */
    fun setFileList(list: List<FileExtItem>, titleTime: String?) {
        listTitle = titleTime
        submitList(list)
    }

    fun setFolderAndFileList(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        titleTime: String?
    ) {
        listTitle = titleTime
        // Folders are submitted first and files are appended after them, so all folders come
        // before all files.
        submitList(folderList)
        addAll(fileList)
    }
}
