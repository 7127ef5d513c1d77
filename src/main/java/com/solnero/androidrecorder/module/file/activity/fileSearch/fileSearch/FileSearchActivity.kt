/*
 * Runs the file search screen: the layout is bound to FileSearchViewModel, and the activity
 * observes the view model's LiveData to switch between the result list and an empty message, copy
 * the keyword into the search box and request permissions. Tapping a result passes through a
 * storage permission request, then either opens folder search or opens audio review for the file.
 * Local broadcasts for going to the background or turning the screen off stop playback unless a
 * setting allows it. The receiver is registered in onCreate and unregistered in onDestroy, where
 * playback is also stopped.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FileSearchEnterUseCase
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.databinding.FileSearchBindingBase
import app.events.ViewEventBus
import media.util.FileUtils2
import java.io.File
import javax.inject.Inject
import app.navigation.GotoActivityUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.CompositeDisposable
import app.prefs3.SettingsPrefs
import ui.toast.ToastManager
import ui.ActivityUtils

class FileSearchActivity : Hilt_FileSearchActivity() {
    private val viewModel: FileSearchViewModel by viewModels()
    private lateinit var binding : FileSearchBindingBase

    /**
     * Event bus keyed by view model class; createDisposables subscribes to its finish and jump
     * streams for FileSearchViewModel.
     */
    @Inject lateinit var viewEventBusProvider: ViewEventBus

    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置 DataBinding
        binding = DataBindingUtil.setContentView<FileSearchBindingBase>(this, R.layout.activity_file_search)
        
        // 设置 ViewModel 的回调
        viewModel.setViewCallback(bindLifecycle())
        
        // 绑定 ViewModel
        binding.viewModel = viewModel
        
        // 初始化观察者
        observeViewModel()
        // The search callback and item listener are set up before viewModel.bindListeners, which
        // is called last.
        initSearchView()
        registerScreenReceiver()
        viewModel.bindListeners()

    }


    private fun observeViewModel() {
        // The observed value is a string resource id, and it sets the empty view rather than
        // showing a toast.
        viewModel.getToastRes().observe(this) {
            setEmptyView(it)
        }
        
        val sv = binding.svSearch.editText

        // Each keyword change from the view model overwrites the text in the search box.
        viewModel.keyword.observe(this) {
            sv.setText(it)
        }

        viewModel.getPermissionRequest().observe(this) {
            // A request is made only when ActivityUtils.isActivityValid passes. The grant callback
            // is empty, so nothing runs here after the grant.
            if (ActivityUtils.isActivityValid(this)){
                permissionHelper.requestPermissionsGrantedOnly(this, {}, it.permissions)

            }
        }

    }

    private fun initSearchView() {
        binding.svSearch.setCallback(viewModel.createActionCallback())
        viewModel.getAdapter().setItemSelectListener { search ->
            startReviewActivityOrFolderActivity(search)
        }
    }

    /**
     * 另起Activity
     * 先判断权限，再判断文件存不存在
     */
    private fun startReviewActivityOrFolderActivity(item: FileExtItem) {
        // The block runs only once the storage permission set is granted. Both the folder and file
        // branches depend on that grant.
        permissionHelper.requestPermissionsGrantedOnly(this, {
            val file = File(item.filePath)
            // For a folder, the use case is built from the last path segment, for example
            // "/sdcard/Rec/Meeting" gives "Meeting". The intent carries no extras, so the name
            // reaches FileSearchFolderActivity only through the registered use case.
            if (item.isDbFolder){
                //注册文件夹搜索
                repository.registerUseCase(FileSearchEnterUseCase(file.name))
                val intent = Intent(this, FileSearchFolderActivity::class.java)
                startActivity(intent)
            }else{
                //是否存在
                if (!FileUtils2.isFileExists(file)){
                    ToastManager.showTextResourceAlt(R.string.file_not_exists)
                    return@requestPermissionsGrantedOnly
                }
                // Opens review for the file path and item, with the flag false and
                // FILE_FRAGMENT_PAGE as the source page.
                GotoActivityUtil.gotoAudioReviewActivity(this, file.path,item,false,
                    EnPage.FILE_FRAGMENT_PAGE)
            }
        },PermissionCheckModel.storagePermissions)
    }


    /**
     * Both subscriptions are filtered to events aimed at FileSearchViewModel and go into one
     * composite.
     */
    override fun createDisposables(): CompositeDisposable {
        return CompositeDisposable().apply {
            add(viewEventBusProvider.finishActivity(FileSearchViewModel::class.java)
                    .subscribe { onFinishActivityEvent(it) })
            add(viewEventBusProvider.startActivity(FileSearchViewModel::class.java)
                    .subscribe { onJumpEvent(it) })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterScreenReceiver()
        // Stops playback so audio from this screen does not go on after it is destroyed.
        viewModel.stopPlayback()

    }


    /**
     * Listens only on LocalBroadcastManager, so it gets in-app broadcasts with these two actions
     * and no system ones.
     */
    private fun registerScreenReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
            addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        }
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(fileSearchReceiver, intentFilter)
    }

    private fun unregisterScreenReceiver(){
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(fileSearchReceiver)
    }

    /**
     * As a property initializer this runs during construction, so the receiver already exists when
     * onCreate registers it.
     */
    private val fileSearchReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when(intent.action){
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> {
                    //设置进入后台停止播放
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@FileSearchActivity)){
                        viewModel.stopPlayback()
                    }
                }
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    // Screen off is handled the same way, using the separate screen-off setting.
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@FileSearchActivity)){
                        viewModel.stopPlayback()
                    }
                }
            }
        }
    }

    private fun setEmptyView(toastRes: Int) {
        // Only no_search_files and search_file_hint show the empty layout with that same string.
        // Any other id, including 0, shows the list and hides the empty layout.
        when(toastRes){
            R.string.no_search_files -> {
                binding.recyclerView.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
                binding.emptyText.text = getString(R.string.no_search_files)
            }
            R.string.search_file_hint ->{
                binding.recyclerView.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
                binding.emptyText.text = getString(R.string.search_file_hint)
            }
            else ->{
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
            }
        }
    }


}
