/*
 * Drives the main-page list of recorded files: each FileExtItem is bound into a FileViewHolder,
 * and its row, copy, edit, more and seek-bar controls are wired to an externally supplied
 * FileActionListener. One shared FileExtItemConverter builds the holders and also classifies
 * items, deciding whether a row is blocked and which action a button triggers. Selection is a
 * single item held here; setSelectedItem changes it and rebinds every row so each holder can
 * compare itself against it.
 */
package app.language2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import app.R
import com.chad.library.adapter4.BaseQuickAdapter
import app.callavio.FileExtItemConverter
import app.databinding.FileItemBinding
import app.filelist.FileViewHolder
import app.ui.filemenu.FileMenuHelper
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import media.fileaction.FileActionListener
import media.fileaction.PageKind
import storage.existsOnDisk
import ui.toast.ToastManager

class HistoryFileAdapter(
    _context: Context,
    private val mFileAdapterFloatMenuHelper: FileMenuHelper
) : BaseQuickAdapter<FileExtItem, FileViewHolder>() {

    companion object

    interface OnFileActionListener {

        fun onItemClick(fileExtItem: FileExtItem, position: Int)

    }

    private val tag = "HistoryFileAdapter"
    private val fileStateHelper = FileExtItemConverter()
    var itemClickListener: OnFileActionListener? = null
    var actionListener: FileActionListener? = null //回调文件操作
    private var selectedItem: FileExtItem? = null //当前选中的item

    // 懒加载Context
    private val contextLazy = lazy {
        _context
    }

    // 获取当前Context实例
    private fun hostContext(): Context {
        return contextLazy.value
    }

    /**
     * 检查是否只包含文件（不包含文件夹）
     */
    private fun containsOnlyFiles(): Boolean {
        // True when no item has fileType "FOLDER", which includes an empty list; it is recomputed
        // on every bind and passed to the menu helper.
        return !items.any { it.fileType == "FOLDER" }
    }

    /**
     * 检查文件是否受限
     */
    private fun checkFileRestricted(
        fileExtItem: FileExtItem,
        prefix: String,
        showToast: Boolean
    ): Boolean {
        // The block decision is exactly the converter's isSuccessful result. When it is true and
        // showToast is set, the toast text is prefix followed by the dialog_2 string, so an empty
        // prefix shows that string alone.
        val isRestricted = fileStateHelper.isSuccessful(fileExtItem)
        if (isRestricted && showToast) {
            ToastManager.showNonEmptyMessageAlt(prefix + hostContext().getString(R.string.dialog_2))
        }
        return isRestricted
    }

    /**
     * 绑定列表项数据和事件
     */
    private fun bindItem(holder: FileViewHolder, position: Int) {
        // 安全获取当前项，避免索引越界
        val fileExtItem = getItem(position) ?: return

        // 绑定基础数据
        holder.bind(fileExtItem, "")

        // 绑定更多操作按钮
        actionListener?.let {
            // The menu is attached only if actionListener is already set when the row binds; a
            // listener set later takes effect on the next rebind.
            mFileAdapterFloatMenuHelper.showMenu(
                holder, fileExtItem, it, containsOnlyFiles(), PageKind.MAIN_PAGE
            )
        }

        // 同步选中状态
        holder.updateSelection(selectedItem, fileExtItem)

        //点击item事件
        holder.itemView.setOnClickListener {
            if (checkFileRestricted(fileExtItem, "", true)) return@setOnClickListener
            itemClickListener?.onItemClick(fileExtItem, position)
        }
        holder.binding.copyButton.setOnClickListener {
            // Items with no positive audio length are refused with a toast before anything is
            // written.
            if (fileExtItem.audioLength <= 0) {
                ToastManager.showTextResourceAlt(R.string.file_14)
                return@setOnClickListener
            }
            // The item's deal state is reset to false and saved before the copy callback runs, so
            // the listener receives the updated item.
            fileExtItem.setFileDealState(false).update()
            hostContext().trackTask(R.string.Sensors_1753847346475)
            actionListener?.onItemCopy(fileExtItem, position)
        }
        holder.binding.editButton.setOnClickListener {
            when (actionListener ?: return@setOnClickListener) {
                else -> {
                    // 验证文件是否存在
                    if (!fileExtItem.existsOnDisk()) {
                        ToastManager.showTextResourceAlt(R.string.error)
                        return@setOnClickListener
                    }

                    // 根据录音状态选择操作
                    when (fileStateHelper.parseRecordStatus(fileExtItem.state)) {
                        0 -> {
                            actionListener?.onItemRename(fileExtItem, position)
                        }

                        else -> {
                            actionListener?.onItemDelete(fileExtItem, position)
                        }
                    }
                }
            }

        }

        holder.binding.moreButton.setOnClickListener {

            if (checkFileRestricted(fileExtItem, "", true)) return@setOnClickListener

            when (actionListener ?: return@setOnClickListener) {
                else -> {
                    // Here status 0 only shows the file_24 message, and any other status opens the
                    // item menu for the main page.
                    when (fileStateHelper.parseRecordStatus(fileExtItem.state)) {
                        0 -> {
                            ToastManager.showNonEmptyMessageAlt(hostContext().getString(R.string.file_24))
                        }

                        else -> {
                            actionListener?.onItemMenu(fileExtItem, position, PageKind.MAIN_PAGE)

                        }
                    }

                }
            }

        }
        //进度变化
        holder.binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                //只处理用户手动操作进度条的的回调
                when (actionListener ?: return) {
                    else -> {
                        // Programmatic progress updates are ignored; only user drags reach
                        // onItemChecked, with the raw progress value.
                        if (fromUser) {
                            actionListener?.onItemChecked(fileExtItem, progress)
                        }

                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: FileExtItem?) {
        // Skips positions at or past the current item count before bindItem reads the item.
        if (position >= items.size) return
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FileViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = FileItemBinding.inflate(layoutInflater, parent, false)
        // The holder gets the adapter's constructor context rather than the inflation context,
        // along with the same converter used to classify rows.
        return FileViewHolder(hostContext(), binding, fileStateHelper)
    }

    fun setSelectedItem(fileItem: FileExtItem, selected: Boolean) {
        // Passing selected = false clears the selection whatever item is given, so deselecting
        // item B while A is selected still leaves nothing selected.
        selectedItem = if (selected) fileItem else null
        this.notifyDataSetChanged()
    }
}
