/*
 * An Android screen that searches the device's folders for files, keeping search state and the
 * result adapter in a Hilt-provided ViewModel. onCreate sets up the data-bound layout, observes
 * the ViewModel's LiveData, attaches the search callback and item taps, and registers a local
 * broadcast receiver before letting the ViewModel bind its listeners and start. Requests from the
 * ViewModel to finish or to start another activity arrive through the event-bus subscriptions in
 * createDisposables. Playback is stopped on destroy, and also on background or screen-off
 * broadcasts unless the user's settings allow it. Tapping a result goes through a storage
 * permission request and a file-existence check before the review screen opens.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import ui.dialog.FluentEmitter
import ui.dialog.StartActivityEvent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AbstractSearchFolderBinding
import app.events.ViewEventBus
import media.util.FileUtils2
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.launcher.ActivityUtils
import app.navigation.GotoActivityUtil
import app.prefs3.SettingsPrefs
import ui.toast.ToastManager
import java.io.File

/**
 * 手机文件夹搜索页面
 */
@AndroidEntryPoint
class FileSearchFolderActivity:Hilt_FileSearchFolderActivity() {
    
    
    /**
     * Created by viewModels(), so the instance is scoped to this activity and is kept across
     * configuration changes.
     */
    private val viewModel:FileSearchFolderViewModel by viewModels()
    
    @Inject
    lateinit var viewEventBusProvider: ViewEventBus
    
    /**
     * Assigned in onCreate by setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding:AbstractSearchFolderBinding
    
    
    
    override fun createDisposables(): CompositeDisposable {
        val disposables=CompositeDisposable()
        // Both streams are keyed by FileSearchFolderViewModel's class, so only finish and start
        // events posted for that ViewModel reach this activity.
        disposables.add(
            viewEventBusProvider.finishActivity(FileSearchFolderViewModel::class.java)
                .subscribe { finishActivityEvent: FluentEmitter ->
                    onFinishActivityEvent(finishActivityEvent)
                }
        )
        disposables.add(
            viewEventBusProvider.startActivity(FileSearchFolderViewModel::class.java)
                .subscribe{ startActivityEvent: StartActivityEvent ->
                    onJumpEvent(startActivityEvent)
                }
        )
        return disposables
    }
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=DataBindingUtil.setContentView(this,R.layout.activity_folder_search)
        // The ViewModel receives the lifecycle from bindLifecycle before bindListeners and
        // onCreate are called.
        viewModel.setViewCallback(bindLifecycle())
        binding.viewModel=viewModel
        observeViewModel()
        setupSearchView()
        registerBroadcast()
        // Observers, the search callback and the item listener are already attached at this point,
        // so anything the ViewModel posts while binding and starting reaches the UI.
        viewModel.bindListeners()
        viewModel.onCreate()
    }
    
    
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here balances registerBroadcast in onCreate. LocalBroadcastManager keeps a
        // strong reference to the receiver, which holds this activity, so skipping this would keep
        // the destroyed activity in memory.
        unregisterBroadcast()
        viewModel.stopPlayback()
    }
    
    
    /**
     * 处理广播.
     */
    private val broadcastReceiver:BroadcastReceiver=object:BroadcastReceiver(){
        override fun onReceive(context:Context, intent:Intent) {
            // Forwards each broadcast to the analytics SDK's tracking hook before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND"->{
                    // Playback is stopped only when the background-playback setting is off; the
                    // screen-off branch below works the same way with its own setting.
                    if (!SettingsPrefs.isAllowPlaybackInBackground(this@FileSearchFolderActivity)) {
                        viewModel.stopPlayback()
                    }
                }
                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> {
                    if (!SettingsPrefs.isAllowPlaybackOnScreenOff(this@FileSearchFolderActivity)) {
                        viewModel.stopPlayback()
                    }
                }
            }
        }
    }
    
    
    /**
     * 更新界面.
     */
    @SuppressLint("SetTextI18n")
    private fun setEmptyView(@StringRes resId:Int) {
        // Only these two string ids switch to the empty state. For example,
        // R.string.no_search_files hides the list and shows that message, while any other id shows
        // the list and hides the empty layout.
        when(resId){
            R.string.no_search_files->{
                binding.recyclerView.visibility=View.GONE
                binding.layoutEmpty.visibility=View.VISIBLE
                binding.tvEmpty.text=getString(R.string.no_search_files)
            }
            R.string.search_file_hint->{
                binding.recyclerView.visibility=View.GONE
                binding.layoutEmpty.visibility=View.VISIBLE
                binding.tvEmpty.text=getString(R.string.search_file_hint)
            }
            else->{
                binding.recyclerView.visibility=View.VISIBLE
                binding.layoutEmpty.visibility=View.GONE
            }
        }
    }
    
    
    /**
     * 注册广播.
     */
    private fun registerBroadcast() {
        val intentFilter=IntentFilter()
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        intentFilter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        // Registered on the process-wide LocalBroadcastManager, so only broadcasts sent through
        // that manager inside this app arrive here.
        LocalBroadcastManager
            .getInstance(applicationContext)
            .registerReceiver(broadcastReceiver, intentFilter)
    }
    
    
    /**
     * 打开文件回显页.
     */
    private fun startReviewActivityOrFolderActivity(item: FileExtItem) {
        // The existence check and the navigation run inside the callback passed with the storage
        // permissions.
        permissionHelper.requestPermissionsGrantedOnly(
            this,
            {
                val curFilePath=File(item.filePath)
                // A path whose file has been deleted gets a toast and no navigation. Otherwise the
                // review screen opens with the item and FILE_FRAGMENT_PAGE as the page value.
                if (FileUtils2.isFileMissing(curFilePath)) {
                    ToastManager.showTextResourceAlt(R.string.file_not_exists)
                } else {
                    GotoActivityUtil.gotoAudioReviewActivity(
                        this,
                        curFilePath.path, item, false,
                        EnPage.FILE_FRAGMENT_PAGE
                    )
                }
            },
            
            PermissionCheckModel.storagePermissions,
        )
    }
    
    
    /**
     * 解除广播.
     */
    private fun unregisterBroadcast() {
        LocalBroadcastManager
            .getInstance(applicationContext)
            .unregisterReceiver(broadcastReceiver)
    }
    
    
    /**
     * 绑定有效界面回调.
     */
    fun observeViewModel(){
        // Despite the getter's name, the emitted string id drives setEmptyView rather than a
        // toast.
        viewModel.getToastRes().observe(this){
           setEmptyView(it)
        }
        
        val editText=binding.svSearch.editText
        viewModel.searchKeyword.observe(this){
            editText.setText(it)
        }
        
        viewModel.getPermissionRequest().observe(this){ permReqBean ->
            if(ActivityUtils.isActivityAlive(this)){
                permissionHelper.requestPermissionsGrantedOnly(
                    this,
                    {
                        
                    },
                    permReqBean.permissions,
                )
            }
        }
    }
    
    
    /**
     * 绑定搜索监听.
     */
    fun setupSearchView() {
        // Typing and search actions are handled by the listener the ViewModel creates, and the
        // adapter passes the tapped FileExtItem to the review flow.
        binding.svSearch.setCallback(viewModel.createSearchListener())
        
        viewModel.getAdapter().setItemSelectListener {
            startReviewActivityOrFolderActivity(it)
        }
    
    }

}
