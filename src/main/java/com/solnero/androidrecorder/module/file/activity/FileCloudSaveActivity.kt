/*
 * Shows the user's cloud-stored files in a swipeable, paged list, and lets them search, download
 * and delete those files. Injected request services return observables. The activity subscribes to
 * them, registers each subscription through addDisposable, and moves results into CloudFileAdapter
 * through updateList. Plain listing and keyword search each keep their own page counter, and both
 * share the hasMore flag; a new keyword or a pull-to-refresh resets all three before reloading.
 * Deleting runs in order: a swipe menu stores a pending item, a confirm dialog fires, the delete
 * request runs, and finally the item is removed from the adapter. Downloading goes through a
 * permission request to a lazily created download model.
 */
package com.solnero.androidrecorder.module.file.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter4.CloudFileAdapter
import app.callback.ActionCallback
import app.databinding.SearchListBinding
import app.domaincheck.ServerException
import app.keyboard.KeyboardVisibilityMonitor
import app.navigation.CashierNavigator
import app.prefs3.UserSession
import app.util.ClickThrottle
import app.util.DensityUtil
import app.util.Logger
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean
import com.solnero.androidrecorder.network.beans.cloud.CloudListResult
import com.solnero.androidrecorder.network.request.cloud.CloudFileListRequest
import com.solnero.androidrecorder.network.request.cloud.CloudSearchListRequest
import com.solnero.androidrecorder.network.request.cloud.delete.CloudFileDeleteRequest
import com.solnero.androidrecorder.network.request.cloud.download.CloudFileDownloadModel
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import dagger.hilt.android.AndroidEntryPoint
import permission.PermissionUtil
import collection.CollectionUtils
import ui.toast.ToastManager
import javax.inject.Inject

/**
 * Also serves as the adapter's item-click listener and as the search view's ActionCallback, so
 * search and download events arrive through the overrides below.
 */
@AndroidEntryPoint
class FileCloudSaveActivity : Hilt_FileCloudSaveActivity(), CloudFileAdapter.ItemClickListener, ActionCallback {
    @Inject
    lateinit var mCloudFileListService: CloudFileListRequest
    @Inject
    lateinit var mCloudSearchListService: CloudSearchListRequest
    @Inject
    lateinit var mCloudFileDeleteService: CloudFileDeleteRequest
    private lateinit var binding: SearchListBinding
    /**
     * Created at construction with this activity as its listener, so it exists before
     * setupRecyclerView attaches it.
     */
    private val adapter = CloudFileAdapter(this)
    /**
     * Next page to ask for when the search box is blank; it starts at 1 and goes up after each
     * successful list page.
     */
    private var listPage = 1
    /**
     * Next page for keyword search, counted apart from listPage, so switching modes never mixes
     * the two counters.
     */
    private var searchPage = 1
    private var intentData: String? = null
    /**
     * Cleared when a page comes back short; while it is false, scrolling to the bottom loads
     * nothing until resetPaging sets it again.
     */
    private var hasMore = true
    private var deleteDialog: OkCancelDialog? = null
    /**
     * Built on the first download and then reused; onDestroy stops it so a running download does
     * not outlive the screen.
     */
    private var downloadModel: CloudFileDownloadModel? = null
    private var downloadBean: CloudListDataBean? = null
    /**
     * Holds the row chosen from the swipe menu between opening the dialog and confirming; the
     * dialog callback reads it.
     */
    private var pendingDelete: CloudListDataBean? = null
    private val keyboardMonitor: KeyboardVisibilityMonitor by lazy { KeyboardVisibilityMonitor() }

    /**
     * The order matters: the binding must exist before the view setup, setupRecyclerView already
     * starts the first load, and the delete dialog is built last, before any swipe can open it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
        binding = SearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        onInitListener()
        onInitData()
        initClickListeners()
        initDeleteDialog()
    }

    override fun onDestroy() {
        downloadModel?.stopDownload()
        super.onDestroy()
    }

    /**
     * Runs on every return to the screen, so the paid-upgrade banner shows or hides as soon as the
     * VIP state changes, for example after coming back from the payment page.
     */
    override fun onResume() {
        super.onResume()
        if(UserSession.getInstance().isVip){
            binding.animationView.visibility = View.GONE
        }else{
            binding.animationView.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        // Kept only to pass to the download model; a missing extra leaves it null.
        intentData = intent.getStringExtra(KEY_DATA)
    }

    override fun onInitListener() {
        binding.toolbar.primaryText.setText(R.string.text94)
        val recyclerView = binding.recyclerView
        setupRecyclerView(recyclerView)

        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#097CF6"))
        // Pull-to-refresh reuses the search path with the current text, so it restarts paging from
        // page 1 in whichever mode is active.
        binding.refreshLayout.setOnRefreshListener {
            onSelected(binding.searchView.searchCondition)
        }

        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(true)

        keyboardMonitor.attachToActivity(this)
        val keyboardVisible = keyboardMonitor.getKeyboardVisible()
        // Hides the title while the keyboard is open; when it closes, updateEmptyState decides
        // again from the adapter's item count.
        keyboardVisible.observe(this) { isVisible ->
            if(isVisible){
                binding.titleText.visibility = View.GONE
            }else{
                updateEmptyState()
            }
        }

    }


    override fun onCancel2() {

    }

    override fun onConfirm() {
    }


    /**
     * The spinner is stopped here because loadData turns it back on only for keyword searches.
     */
    override fun onSelected(data: String) {
        binding.refreshLayout.isRefreshing = false
        adapter.setKeyword(data)
        resetPaging()
        loadData(pullToRefresh = true)
    }

    private fun resetPaging() {
        listPage = 1
        searchPage = 1
        hasMore = true
    }

    /**
     * Like onSelected, the page counters and hasMore are reset, so this reload starts from page 1
     * and replaces the list.
     */
    override fun onDeleted(data: String) {
        binding.refreshLayout.isRefreshing = false
        adapter.setKeyword(data)
        resetPaging()
        loadData(pullToRefresh = true)
    }

    private fun loadData(pullToRefresh: Boolean) {
        // Trimming means a box holding only spaces counts as blank and loads the plain list. Any
        // other text runs a search with the untrimmed text.
        if (TextUtils.isEmpty(binding.searchView.searchCondition.trim { it <= ' ' })) {
            requestCloudList(listPage, pullToRefresh)
        } else {
            searchCloudList(binding.searchView.searchCondition, pullToRefresh)
        }
    }

    /**
     * The currentPage argument is listPage, and isVisible is passed on to updateList as its
     * pullToRefresh flag.
     */
    private fun requestCloudList(currentPage: Int, isVisible: Boolean) {
        val observable = mCloudFileListService.requestPage(currentPage)
        // The third handler runs when the stream completes, so showNoMore is also called after a
        // normal page load, not only on the last page.
        val disposable = observable.subscribe(
            { onListLoaded(it, isVisible) },
            { showError(it) },
            { showNoMore() }
        )
        addDisposable(disposable)
    }

    /**
     * Unlike the list path, this turns the refresh spinner on itself and reads searchPage from the
     * field.
     */
    private fun searchCloudList(searchKey: String, isVisible: Boolean) {
        binding.refreshLayout.isRefreshing = true
        val observable = mCloudSearchListService.searchPage(searchKey, searchPage)
        val disposable = observable.subscribe(
            { onSearchLoaded(it, isVisible) },
            { showError(it) },
            { showNoMore() })
        addDisposable(disposable)
    }

    private fun onListLoaded(result: CloudListResult, isVisible: Boolean) {
        binding.refreshLayout.isRefreshing = false
        // A page is treated as the last one when it holds fewer than 20 items, or when the count
        // is exactly 20. For example, 7 items sets hasMore to false; 20 items with a count of 45
        // keeps it true.
        if (CollectionUtils.sizeOf(result.data) < 20 || result.count == 20) {
            hasMore = false
            showNoMore()
        }

        // The counter goes up even on a last page; this does no harm, because hasMore now blocks
        // further loads until resetPaging.
        listPage++
        updateList(result.data, isVisible)
    }

    private fun onSearchLoaded(result: CloudListResult, isVisible: Boolean) {
        binding.refreshLayout.isRefreshing = false
        if (CollectionUtils.sizeOf(result.data) < 20 || result.count == 20) {
            hasMore = false
            showNoMore()
        }

        searchPage++
        updateList(result.data, isVisible)
    }

    /**
     * For a refresh, a non-empty page replaces the adapter's contents. An empty page only changes
     * the layout to the empty state and leaves the adapter's items as they are. A non-refresh page
     * is appended.
     */
    private fun updateList(data: List<CloudListDataBean>, pullToRefresh: Boolean) {
        if (pullToRefresh) {
            if (CollectionUtils.isEmpty(data)) {
                showEmptyState()
            } else {
                adapter.clear()
                adapter.appendItems(data)
                showListView()
            }
            updateEmptyState()
        } else {
            adapter.appendItems(data)
        }
    }

    private fun gotoPay() {
        val title = getString(R.string.statistic_title_cloud_list_1)
        val url = ""
        CashierNavigator.startPayLocalAt(this, title, url, CashierNavigator.buildPayTitle(), EnBuySourcePage.RECORD_AND_TRANSLATING)
    }

    /**
     * Hides the banner no matter the VIP state; onResume and showEmptyState are what bring it
     * back.
     */
    private fun showListView() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.animationView.visibility = View.GONE
        binding.container.visibility = View.GONE
    }

    /**
     * The picture and text depend on whether the search box is empty. "No uploads yet" and "no
     * search results" get different resources.
     */
    private fun showEmptyState() {
        binding.recyclerView.visibility = View.INVISIBLE
        binding.container.visibility = View.VISIBLE
        if(TextUtils.isEmpty(binding.searchView.searchCondition)){
            binding.imageView.setImageResource(R.drawable.g_empty)
            binding.emptyText.setText(R.string.text_upload_voice_1)
        }else{
            binding.imageView.setImageResource(R.drawable.g_empty_today)
            binding.emptyText.setText(R.string.text_upload_voice_2)
        }

        if (UserSession.getInstance().isVip) {
            binding.animationView.visibility = View.GONE
        } else {
            binding.animationView.visibility = View.VISIBLE
        }
    }

    /**
     * The title shows only when the adapter reports more than one item. With exactly one item, or
     * none, it stays hidden.
     */
    private fun updateEmptyState() {
        val totalCount = adapter.itemCount
        if (totalCount > 1) {
            binding.titleText.visibility = View.VISIBLE

        } else {
            binding.titleText.visibility = View.GONE
        }
    }

    /**
     * Called only from the scroll listener, and loadData is called with pullToRefresh set to
     * false, so results are appended.
     */
    private fun loadNextPage() {
        if (hasMore) {
            adapter.setLoadState(1)
            loadData(pullToRefresh = false)
        }
    }

    private fun showNoMore() {
        adapter.setLoadState(2)
    }

    /**
     * A server error shows its own message, and any other error shows a generic failure text.
     * Either way the spinner stops, so one failed page does not leave it spinning.
     */
    private fun showError(throwable: Throwable) {
        if (throwable is ServerException) {
            Toast.makeText(this@FileCloudSaveActivity, throwable.errorMessage, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                this@FileCloudSaveActivity,
                getString(R.string.text_cloud_resource_get_failed_2),
                Toast.LENGTH_SHORT
            ).show()
        }
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Besides the layout, this wires the swipe-to-delete menu and the scroll-to-load listener,
     * then starts the first load.
     */
    private fun setupRecyclerView(recyclerview: SwipeRecyclerView) {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.setSwipeItemMenuEnabled(true)
        // 设置菜单创建器
        val mSwipeMenuCreator = SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
            val width = 70
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            val item = SwipeMenuItem(this)
                .setWidth(DensityUtil.dpToPx(width.toFloat()))
                .setHeight(height)
                .setText(R.string.delete)
                .setTextColor(Color.parseColor("#FFFFFF")) // 文字颜色
                .setTextSize(14) // 文字大小
                .setBackgroundColor(Color.parseColor("#FF3B32"))
            swipeRightMenu.addMenuItem(item)
        }

        recyclerview.setSwipeMenuCreator(mSwipeMenuCreator)
        // The menu is closed first so the row slides back before the dialog appears. Only the
        // right-side menu's first item, which is the delete button added above, acts; the left
        // side is only logged.
        recyclerview.setOnItemMenuClickListener { menuBridge: SwipeMenuBridge, adapterPosition: Int ->
            menuBridge.closeMenu()
            val direction = menuBridge.getDirection() // 左侧还是右侧菜单。
            val menuPosition = menuBridge.getPosition() // 菜单在RecyclerView的Item中的Position。

            when (direction) {
                SwipeRecyclerView.LEFT_DIRECTION -> Logger.print(
                    FileCloudSaveActivity::class.java.simpleName,
                    "左侧 position:$adapterPosition menuPosition$menuPosition"
                )

                SwipeRecyclerView.RIGHT_DIRECTION -> {
                    Logger.print(
                        FileCloudSaveActivity::class.java.simpleName,
                        "右侧 position:$adapterPosition menuPosition$menuPosition"
                    )
                    val bean = adapter.getItem(adapterPosition)
                    if (menuPosition == 0) {
                        showDeleteDialog(bean)
                    }
                }
            }
        }
        recyclerview.adapter = adapter
        // Loads more only once scrolling stops, not on every scroll event.
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager1 = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = layoutManager1!!.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager1.itemCount
                    // Fires when the last row is fully on screen and the list has at least 2 rows.
                    // For example, with 21 rows, position 20 being fully visible triggers a load.
                    if (lastVisibleItemPosition == itemCount - 1 && itemCount > 1) {
                        Logger.log(FileCloudSaveActivity::class.java.simpleName, "onLoadMore $listPage")
                        // Calls to loadNextPage pass through ClickThrottle with 500, so repeated
                        // idle events at the bottom do not send duplicate page requests.
                        if (ClickThrottle.tryAcquire(500)) {
                            loadNextPage()
                        }
                    }
                }
            }
        })
        // This is the screen's first load, run as a refresh; the spinner is set here because the
        // plain-list path does not set it.
        binding.refreshLayout.isRefreshing = true
        loadData(true)
    }

    private fun initClickListeners() {
        binding.toolbar.leftLayout.setOnClickListener {
            goBack()
        }

        binding.animationView.setOnClickListener {
            gotoPay()
        }
    }

    /**
     * Back is handled by calling onBackPressed and then finish.
     */
    private fun goBack() {
        onBackPressed()
        finish()
    }


    /**
     * The tap is tracked for analytics and the bean is stored in downloadBean before any
     * permission prompt appears.
     */
    override fun onItemClick(bean: CloudListDataBean, pos: Int) {
        trackTask(
            R.string.Cloud_memo_File_listDownload_Button_click
        )
        Logger.log(
            FileCloudSaveActivity::class.java.simpleName,
            "onFileCloudSaveAdapterDownload "
        )

        downloadBean = bean

        val isGetStoragePermission = PermissionUtil.hasAppPermissions(
            PermissionCheckModel.storagePermissions
        )

        // The storage-permission check above is read before the request starts. Its result only
        // chooses the boolean passed to StoragePermissionManager; in both branches, both callbacks
        // start the download.
        permissionHelper.requestPermissionsGrantedOnly(
            this,
            {
                if (isGetStoragePermission) {
                    StoragePermissionManager.requestStoragePermission(
                        this,
                        null,
                        true,
                        {
                            downloadFile(bean)
                        },
                        { _ ->
                            downloadFile(bean)
                        }
                    )
                } else {
                    StoragePermissionManager.requestStoragePermission(
                        this,
                        null,
                        false,
                        {
                            downloadFile(bean)
                        },
                        { _ ->
                            downloadFile(bean)
                        }
                    )
                }
            },
            PermissionCheckModel.storagePermissions
        )
    }

    /**
     * Reuses one CloudFileDownloadModel per activity and passes it the intentData received at
     * launch.
     */
    private fun downloadFile(bean: CloudListDataBean) {
        if (downloadModel == null) {
            downloadModel = CloudFileDownloadModel(this)
        }
        downloadModel?.download(bean, intentData)
    }

    /**
     * The null check makes repeat calls harmless; the dialog and its callback are built only once.
     */
    fun initDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = OkCancelDialog(this)
                .setContent(getString(R.string.dialog_delete_a_file_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))

            deleteDialog?.setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {
                }

                // Confirm deletes whatever pendingDelete holds at that moment; cancel does nothing
                // and leaves it set until the next swipe replaces it.
                override fun onRightClick() {
                    pendingDelete?.let {
                        deleteFile(it)
                    }
                }
            })
        }
    }

    /**
     * A null bean can be stored, and confirming then sends no request. Tapping outside the dialog
     * does not close it, so the user must choose a button.
     */
    private fun showDeleteDialog(bean: CloudListDataBean?) {
        pendingDelete = bean
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.show()
    }

    /**
     * The tap is tracked for analytics before the request. Success and failure reach
     * onCloudFileDeleted and showError.
     */
    private fun deleteFile(bean: CloudListDataBean) {
        trackTask(
            R.string.Cloud_memo_File_listDeleteSelection_Button_click
        )
        val observable = mCloudFileDeleteService.deleteFile(bean)
        val disposable = observable.subscribe(
            { onCloudFileDeleted(it) },
            { showError(it) }
        )
        addDisposable(disposable)
    }

    /**
     * Works from the bean the delete observable returns, not from pendingDelete.
     */
    private fun onCloudFileDeleted(bean: CloudListDataBean?) {
        ToastManager.showTextResourceAlt(R.string.toast_file_delete_success)
        Logger.log(
            FileCloudSaveActivity::class.java.simpleName,
            "onCloudFileDeleteReqComplete $bean"
        )
        // If the returned bean is null, the adapter is not changed and pendingDelete is kept.
        bean?.let {
            adapter.remove(it)
            pendingDelete = null
        }

        // This repeats the empty-state branch of showEmptyState, without its banner toggle, once
        // the last row is removed.
        if (adapter.itemCount == 0) {
            binding.recyclerView.visibility = View.INVISIBLE
            binding.container.visibility = View.VISIBLE
            if(TextUtils.isEmpty(binding.searchView.searchCondition)){
                binding.imageView.setImageResource(R.drawable.g_empty)
                binding.emptyText.setText(R.string.text_upload_voice_1)
            } else {
                binding.imageView.setImageResource(R.drawable.g_empty_today)
                binding.emptyText.setText(R.string.text_upload_voice_2)
            }
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.container.visibility = View.GONE
        }

        updateEmptyState()
    }

    companion object {
        /**
         * Intent extra key whose string value is read in initView and passed on to every download.
         */
        const val KEY_DATA = "key.data"
    }
}
