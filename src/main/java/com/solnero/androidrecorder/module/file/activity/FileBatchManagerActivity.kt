/*
 * Lets the user batch manage the recordings of one folder: select items, delete them, move them to
 * another folder, or play them inline. The folder name comes from the launching intent and goes to
 * FileBatchManager.loadAndSort; the result fills SelectableRecordAdapter. The adapter's selection
 * callbacks refresh the header and buttons through onAllSelectionChanged. AudioPlaybackController
 * callbacks set each item's playing flag and position, then redraw the list. onCreate must inflate
 * the binding before the listeners and data load touch it, and both delete and move end by leaving
 * the page.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter4.SelectableRecordAdapter
import track.TrackMessages
import app.audio2.AudioPlaybackController
import app.broadcast.BroadcastSender
import app.databinding.RecordPageBinding
import app.files.FileBatchManager
import app.navigation.GotoActivityUtil
import app.prefs3.AppSettings
import app.prefs3.SettingsPrefs
import app.veldato.KeyValueCache
import ui.ActivityUtils
import app.util.ClickThrottle
import app.util.Logger
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.util.FileUtils2
import ui.toast.ToastManager
import java.io.File
import kotlin.math.abs

/**
 * 批量管理 Activity — 移动、删除、全选、播放
 */
class FileBatchManagerActivity : BaseActivity(), SelectableRecordAdapter.SelectionListener, AudioPlaybackController.PlaybackListener {

    /**
     * Assigned in onCreate before onInitView, onInitListener and onInitData run; any earlier
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecordPageBinding
    private val TAG = "FileBatchManagerActivity"
    /**
     * Null when the intent has no "key.data" extra; passed unchanged both to loadAndSort and to
     * the folder picker.
     */
    private var folderName: String? = null
    /**
     * Built at construction with this activity as its SelectionListener, so selection changes call
     * back into onAllSelectionChanged.
     */
    private val adapter = SelectableRecordAdapter(this)
    private val repository3 = FileBatchManager()
    /**
     * Reports start, stop and progress back through the PlaybackListener overrides below.
     */
    private val audioPlayer = AudioPlaybackController(this)

    /**
     * Registered with LocalBroadcastManager, so it only sees in-process broadcasts carrying the
     * two actions added in registerScreenReceiver.
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                // 退向后台且不允许后台播放时停止播放
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@FileBatchManagerActivity)) {
                        stopPlayback()
                    }
                }
                // 熄屏且不允许熄屏播放时停止播放
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@FileBatchManagerActivity)) {
                        stopPlayback()
                    }
                }
            }
        }
    }

    private fun onInitView() {
        intent.getStringExtra("key.data").also { folderName = it }
        Logger.e(TAG, "mCurFolderName " + folderName)
    }

    /**
     * The adapter is updated on the main dispatcher; clearing the selection and calling
     * onAllSelectionChanged(false) resets the header text, the icon and the button states for the
     * fresh list.
     */
    override fun onInitData() {
        super.onInitData()
        lifecycleScope.launch {
            val style: SortStyle = AppSettings.getInstance().enFileSortStyle
            val view = repository3.loadAndSort(style, folderName)
            withContext(Dispatchers.Main) {
                adapter.setItems(view.folderList, view.fileList)
                adapter.deselectAll()
                onAllSelectionChanged(false)
            }
        }
    }

    override fun onInitListener() {
        // countText acts as the back control; onBackPressed also stops any playback.
        binding.countText.setOnClickListener { view ->
            onBackPressed()
            TrackMessages.showMessage(this, R.string.sensors_data_del_no_complete_code, R.string.sensors_data_del_no_complete)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        setupRecyclerView(this, binding.recyclerView)

        // If the list is empty, do nothing.
        binding.bottom2Layout.setOnClickListener { view ->
            if (adapter.items.isNullOrEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            // Toggles the whole selection: if everything is selected it clears it, otherwise it
            // selects all. The header is then refreshed with the new state.
            if (adapter.isAllSelected()) {
                adapter.deselectAll()
                TrackMessages.showMessage(this, R.string.sensors_data_del_no_complete_code, R.string.sensors_data_del_no_complete_deselect_all)
            } else {
                adapter.selectAll()
                TrackMessages.showMessage(this, R.string.sensors_data_del_no_complete_code, R.string.sensors_data_del_no_complete_select_all)
            }
            onAllSelectionChanged(adapter.isAllSelected())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.titleText.setOnClickListener { view ->
            if (ClickThrottle.isAllowed()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            // titleText is the delete action and needs at least one selected item.
            val selected = adapter.selectedItems
            if (selected.isNullOrEmpty()) {
                ToastManager.showNonEmptyMessage(getString(R.string.manager_record_delete_empty))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            // The confirm dialog is shown only from inside the requestStorage callback.
            permissionHelper.requestStorage(this) {
                showDeleteConfirmDialog()
                TrackMessages.showMessage(this, R.string.sensors_data_del_no_complete_code, R.string.sensors_data_del_no_complete_delete_file)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // timeText is the move action; it also needs a non-empty selection.
        binding.timeText.setOnClickListener { view ->
            if (ClickThrottle.isAllowed()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            val selected = adapter.selectedItems
            if (selected.isNullOrEmpty()) {
                ToastManager.showTextResource(R.string.add_folder_select_empty_hint)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            permissionHelper.requestStorage(this) {
                startMoveActivity()
                TrackMessages.showMessage(this, R.string.sensors_data_del_no_complete_code, R.string.sensors_data_del_no_complete_switch_folder)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Swaps the select-all icon, shows the selected count and sets which buttons are enabled. Move
     * is enabled only when no folder is selected, something is selected and the database holds at
     * least one folder. Delete only needs a selection. Example: 3 files selected, no folders and 2
     * database folders give the formatted count 3, with both buttons enabled.
     */
    override fun onAllSelectionChanged(isSelected: Boolean) {
        if (isSelected)
            binding.avatarImage.setImageResource(R.drawable.base_dialog_batch_cancel_all_button_icon)
        else
            binding.avatarImage.setImageResource(R.drawable.base_dialog_batch_select_all_button_icon)

        val selectedCount = adapter.countSelected()
        if (0 == selectedCount) {
            binding.nameText.text = getString(R.string.batch_current_check_default)
        } else {
            binding.nameText.text = String.format(getString(R.string.format_selected_count), selectedCount)
        }

        val enabled = (!adapter.hasSelectedFolder()
                && !adapter.selectedItems.isNullOrEmpty()
                    && FileExtItemDbUtil.getFolderCount() > 0)
        binding.timeText.isEnabled = enabled
        val selectedEnabled = !adapter.selectedItems.isNullOrEmpty()
        binding.titleText.isEnabled = selectedEnabled
    }

    override fun onSeekProgress(fileItem: FileExtItem, progress: Int) {
        val duration = fileItem.audioLength
        // Converts a 0–100 progress value into seconds, with audioLength treated as milliseconds.
        // Example: audioLength 90000 and progress 50 give 90000*50/100 = 45000, then 45000/1000.0
        // = 45.0 seconds.
        val seekSeconds = duration * progress / 100 / 1000.0
        audioPlayer.seekTo(seekSeconds.toFloat())
    }

    /**
     * A playing item is stopped. Otherwise any other playback is stopped first, so only one item
     * plays at a time.
     */
    override fun onPlayToggle(item: FileExtItem, adapterPosition: Int) {
        permissionHelper.requestStorage(this) {
            if (item.isPlaying) {
                audioPlayer.stopPlayback()
            } else {
                stopPlayback()
                audioPlayer.startPlayback(item, adapterPosition)
            }
        }
    }

    override fun onProgress(item: FileExtItem, millis: Long, adapterPosition: Int) {
        // Throttles row redraws to position changes of more than 500 ms. Example: with curPos
        // 1000, millis 1400 is ignored and 1600 updates the row.
        if (abs(millis - item.curPos) > 500) {
            item.curPos = millis
            // Passing the item as a payload lets the row bind a partial update instead of a full
            // rebind.
            adapter.notifyItemChanged(adapterPosition, item)
        }
    }

    override fun onPlaybackStart(item: FileExtItem, adapterPosition: Int) {
        item.isPlaying = true
        // A full refresh also redraws the row whose playback was just stopped by onPlayToggle.
        adapter.notifyDataSetChanged()
    }

    override fun onPlaybackStop(item: FileExtItem, adapterPosition: Int) {
        item.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the one startMoveActivity passes to the folder picker. Both OK
        // and CANCELED close this page.
        if (requestCode == 100 && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Stops playback before the activity finishes so audio does not outlive the screen.
        stopPlayback()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecordPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onInitView()
        onInitListener()
        onInitData()
        registerScreenReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerScreenReceiver in onCreate.
        unregisterScreenReceiver()
        stopPlayback()
    }

    override fun onPause() {
        super.onPause()
    }

    // --- Helper methods ---

    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        // Vertical, non-reversed list bound to the shared adapter instance.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    private fun registerScreenReceiver() {
        // 注册本地广播接收器
        val filter = IntentFilter().apply {
            addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
            addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        }
        // Uses the application context, matching the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(screenReceiver, filter)
    }

    private fun showDeleteConfirmDialog() {
        if (ActivityUtils.isActivityValid(this)) {
            val dialog = OkCancelDialog(this)
                .setContent(getString(R.string.dialog_delete_selected_files_and_folders))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))
                .setCallback(object : OkCancelDialog.OkCancelCallback {
                    override fun onLeftClick() {
                        // no-op
                    }

                    override fun onRightClick() {
                        deleteFiles()
                    }
                })

            // Touching outside does not dismiss; only the two buttons close the dialog, and only
            // the right one deletes.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    private fun startMoveActivity() {
        // The selected items travel through KeyValueCache under "key.arg" rather than in the
        // intent; the picker gets the current folder name and request code 100.
        KeyValueCache.getInstance().put("key.arg", adapter.selectedItems)
        GotoActivityUtil.gotoSelectFolderActivity(this, folderName, 100)
    }

    private fun stopPlayback() {
        // Guard so that stopPlayback is only called on the controller while something is playing.
        if (audioPlayer.isPlaying) {
            audioPlayer.stopPlayback()
        }
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(screenReceiver)
    }

    private fun deleteFiles() {
        lifecycleScope.launch {
            // Snapshots the selection before switching to the IO dispatcher, so later selection
            // changes do not alter what gets deleted.
            val selectedItems = adapter.selectedItems
            withContext(Dispatchers.IO) {
                for (selectedItem in selectedItems) {
                    // Folder entries are removed through deleteDbFolder. Plain files lose both
                    // their file on disk and their database row.
                    if (selectedItem.isDbFolder) {
                        val dbFolder = File(selectedItem.filePath)
                        FileExtItemDbUtil.deleteDbFolder(dbFolder)
                    } else {
                        FileUtils2.deleteFile(selectedItem.filePath)
                        FileExtItemDbUtil.delete(selectedItem)
                    }

                    // The recognition file is deleted for folders and files alike.
                    FileUtils2.deleteFile(selectedItem.recognizeFilePath)
                }
            }

            // Runs after the IO block returns, back on the lifecycleScope dispatcher, so adapter
            // and UI calls happen on the main thread.
            adapter.removeItems(selectedItems)
            // Tells other screens that items were deleted so they can reload.
            BroadcastSender.sendDeleteItem()

            // 删除成功提示
            ToastManager.showNonEmptyMessageAlt(getString(R.string.dialog_batch_file_delete_success))

            // Leave the page once the deletion has finished
            onBackPressed()
        }
    }
}
