package com.solnero.androidrecorder.module.main.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.HomeBinding
import com.solnero.androidrecorder.module.main.fragment.StoragePermissionAction
import com.google.android.material.appbar.AppBarLayout
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialogHelper
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingListener
import com.solnero.androidrecorder.network.beans.config.BannerBean
import com.solnero.androidrecorder.network.request.pay.AbConfigRequest
import com.solnero.androidrecorder.network.request.translate.TranslateConfigRequest
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils
import dagger.hilt.android.AndroidEntryPoint
import app.tracking.getBannerStatisticTitle
import app.tracking.getExpiredStatisticId
import app.tracking.trackOpenFileEvent
import app.net.ConnectivityUtil
import app.core.UseCaseRegistry
import javax.inject.Inject
import app.navigation.getPayScene
import app.navigation.gotoImportAudioActivity
import app.navigation.gotoRecordAndTranslatingActivity
import app.navigation.gotoRepayVipPage
import app.navigation.gotoVipPage
import app.navigation.startAudioDetailsActivity
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.SoDownloadManager
import media.SoLoadSource
import media.SoLoader
import oa.BannerImageLoader
import app.util.LogUtil2
import app.banner.AnimatedBannerAdapter
import app.banner.AnimatedBannerItem
import app.banner.BannerItemType
import app.playback.PlaybackController
import ui.toast.ToastUtil
import app.broadcast.BroadcastSender
import app.config2.OnlineConfigRequest
import te.ActivityUtils
import te.DialogUtils
import channel.isAuditMode
import app.prefs3.AbGroup
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.shortcut.UserInfoRefresher

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(), SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: MainFragmentViewModel by activityViewModels()

    /**
     * Built once, on first access, with the context attached at that moment. The result is null
     * when no context is attached then, so every use goes through ?. or DialogUtils.
     */
    private val cancelDialog by lazy {
        context?.let { ctx ->
            OkCancelDialog(ctx)
                .setContent(ctx.getString(2131887711))
                .setLeftBtnText(ctx.getString(R.string.not_yet))
                .setRightBtnText(ctx.getString(R.string.ok))
                .setCallback(object : OkCancelDialog.OkCancelCallback {
                            override fun onLeftClick() {
                                dismissCancelDialogInternal()
                            }

                            // Order matters: the download is cancelled first so no later callback
                            // reopens or updates the dialogs that are being closed here.
                            override fun onRightClick() {
                                viewModel.cancelSoDownload()
                                dismissLoadingDialogInternal()
                                dismissCancelDialogInternal()
                                ToastUtil.show(2131886426)
                            }
                        })
        }
    }

    private val loadingDialog by lazy {
        context?.let { ctx ->
            TaskProcessingDialog(ctx)
                .setDesc(ctx.getString(R.string.so_loading))
                .setListener(object : TaskProcessingListener {
                    override fun onCancel() {
                        showCancelDialog()
                    }
                })
        }
    }

    // Decides what happens once the native library download has finished
    private var pendingAction: StoragePermissionAction = StoragePermissionAction.GO_TO_AUDIO_DETAILS_PAGE


    companion object {
        fun create() = MainFragment().apply {
            arguments = Bundle()
        }
    }

    @Inject
    lateinit var vipReminderDialogManager: VipRenewalDialogHelper

    @Inject
    lateinit var mDefaultTipDialog: DefaultTipDialog

    @Inject
    lateinit var transientDataProvider: UseCaseRegistry

    @Inject
    lateinit var profileApp: AppSettings

    @Inject
    lateinit var mOnlineServiceDialog: OnlineServiceDialog

    private lateinit var binding: HomeBinding
    private var toolbarScrollRange = 1f
    private var selectedIndex = -1

    private lateinit var mFilePath: String
    private lateinit var mFileExtItem: FileExtItem


    private val userManager = UserSession.getInstance()

    private val configClient by lazy {
        OnlineConfigRequest()
    }

    /**
     * Caches the first activity it sees. Reading it before the fragment is attached throws.
     */
    private val requireActivityLazy by lazy {
        requireActivity()
    }

    /**
     * Owned by the fragment and handed to the view model for each download. It drives the shared
     * loading dialog and, on success, resumes whatever pendingAction was recorded before the
     * download started.
     */
    private val downloadCallback = object : SoDownloadManager.DownloadCallback {
        // When the library is already present there will be no progress events, so the bar is set
        // straight to full.
        override fun onPrepared(isDownloaded: Boolean) {
            if (isDownloaded) {
                loadingDialog?.setProgress(100)
            }
        }

        override fun onProgress(progress: Int, current: Int, total: Int) {
            loadingDialog?.setProgress(progress)
        }

        override fun onError(error: Throwable) {
            ToastUtil.show(2131887054)
        }

        // Both dialogs are closed because the cancel prompt may be open on top of the loading
        // dialog when the download finishes.
        override fun onSuccess() {
            ToastUtil.show(2131887055)
            dismissLoadingDialogInternal()
            dismissCancelDialogInternal()
            when (pendingAction) {
                StoragePermissionAction.GO_TO_AUDIO_DETAILS_PAGE -> {
                    goToAudioDetail()
                }
                StoragePermissionAction.IMPORT_EXTERNAL_AUDIO -> {
                    importExternalAudio()
                }

                else -> {}
            }
        }
    }

    /**
     * The host activity must implement PlaybackController; any other host throws a
     * ClassCastException here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbackHost = context as PlaybackController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initData()
        subscribeRecognizeResult()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeBinding.inflate(inflater)
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * The AB config is requested only after the online config answers. The banner and tool entries
     * are then rebuilt because the AB group they depend on may have changed since initView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.bindLifecycle(lifecycleProvider)
        observePermissionRequest()
        configClient.request {
            AbConfigRequest().request(requireActivityLazy) {
                initBanner()
                showToolEntries()
                trackEventView(
                    context,
                    getString(R.string.statistic_main_ab_request),
                    AbTestManager.getInstance().getGroup().name,
                    getString(R.string.statistic_empty)
                )
                // The renewal reminder is skipped while MainActivity already shows a VIP dialog,
                // so two VIP dialogs never stack. This cast requires the host to be MainActivity.
                if (!(activity as MainActivity).isVipDialogShowing()) {
                    vipReminderDialogManager.showIfNeeded(requireActivityLazy) { expired ->
                        requireActivityLazy.gotoRepayVipPage(
                            1,
                            getString(R.string.statistic_old_user_repay),
                            getString(getExpiredStatisticId(expired)),
                            profileApp.getHLPricePackage(activity),
                            EnBuySourcePage.RECORD_AND_TRANSLATING
                        )
                    }
                }
            }
        }
    }

    override fun initRequest() {
        // Both requests run on the IO dispatcher, one after the other: the translate config is
        // fetched before the list data loads.
        lifecycleScope.launch(Dispatchers.IO) {
            TranslateConfigRequest(null).request()
            viewModel.loadData()
        }
    }

    override fun initView() {
        refreshVipBtn()
        liveDataObserve()
        initBanner()
        showToolEntries()
        initRecyclerView()
        initClickListener()
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffsetChanged(verticalOffset)
        })
    }

    override fun createCompositeDisposable(): aj.a_2 {
        return aj.a_2()
    }

    /**
     * Fades the toolbar in as the app bar collapses over the banner. The range is banner height
     * minus toolbar height, so with a 600 px banner and a 150 px toolbar the range is 450, and an
     * offset of -225 gives alpha 0.5. Fully expanded (offset 0) always means a transparent
     * toolbar; with no banner the toolbar stays opaque.
     */
    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        if (shouldShowBanner()) {
            // Group B shows the animated banner, every other group the static one, so the range
            // has to be measured on whichever view is visible.
            val height = if (AbTestManager.getInstance().getGroup() == AbGroup.B) {
                binding.bannerAnimated.height
            } else {
                binding.banner.height
            }
            toolbarScrollRange = (height - binding.toolbar.height).toFloat()
            var alpha = 1f
            if (verticalOffset != 0) {
                alpha = abs(verticalOffset) / toolbarScrollRange
            }
            if (verticalOffset == 0) {
                binding.toolbar.alpha = 0f
            } else {
                binding.toolbar.alpha = alpha
            }
        } else {
            binding.toolbar.alpha = 1f
        }
    }

    private fun observePermissionRequest() {
        viewModel.permissionRequest.observe(viewLifecycleOwner) { permissionReqBean ->
            if (ActivityUtils.isActive(requireActivityLazy)) {
                permissionHelper.checkPermissions(requireActivityLazy, {}, permissionReqBean.permissions)
            }
        }
    }

    private fun subscribeRecognizeResult() {
        val disposable = transientDataProvider.toObservable(RecognizeResultCase::class.java)
            .subscribeOn(sj.a_2.b())
            .observeOn(zi.a_2.a())
            .subscribe { resultCase ->
                val (item, status) = resultCase
                // Only CHANGE and SUCCESS update the list item; all other statuses are ignored.
                when (status) {
                    EnResultStatus.CHANGE, EnResultStatus.SUCCESS -> viewModel.updateFileItem(item)
                    else -> {}
                }
            }
        addDisposable(disposable)
    }

    private fun liveDataObserve() {
        viewModel.emptyVisibility.observe(this) {
            // The emitted value must be a non-null View visibility constant; a null throws here.
            binding.llEmpty.visibility = it!!
        }
        // Path and item are stored before a possible library download because goToAudioDetail
        // reads them only after the download succeeds. pendingAction is set for the same reason.
        viewModel.startReviewActivity.observe(this) { bean ->
            pendingAction = StoragePermissionAction.GO_TO_AUDIO_DETAILS_PAGE
            mFilePath = bean.filePath
            mFileExtItem = bean.fileExtItem
            if (!SoLoader.isReady()) {
                downloadSoLibrary(SoLoadSource.GO_TO_AUDIO_DETAILS_PAGE)
            } else {
                goToAudioDetail()
            }
        }
        val disposable = transientDataProvider.toObservable(UserInfoBeanUseCase::class.java)
            .subscribeOn(sj.a_2.b())
            .observeOn(zi.a_2.a())
            .subscribe { refreshVipBtn() }
        addDisposable(disposable)
    }

    private fun showToolEntries() {
        binding.layoutTools.apply {
            clMultiSpeaker.isVisible = true
            clRecorder.isVisible = true
            clAudioCut.isVisible = true
            clSimultaneousInterpretation.isVisible = true
        }
    }

    /**
     * Group B gets the animated banner with its indicator. Every other group gets the static
     * banner, and the indicator is hidden.
     */
    private fun initBanner() {
        val isAnimated = AbTestManager.getInstance().getGroup() == AbGroup.B
        binding.banner.isVisible = !isAnimated
        binding.bannerAnimated.isVisible = isAnimated
        binding.indicator.isVisible = isAnimated
        if (isAnimated) {
            initAnimatedBanner()
        } else {
            initStaticBanner()
        }
    }

    private fun initAnimatedBanner() {
        val adapter = AnimatedBannerAdapter(buildAnimatedBannerItems())
        binding.bannerAnimated.setAdapter(adapter, true)
            .addBannerLifecycleObserver(this)
            .setIndicator(binding.indicator, false)
            .setOnBannerListener { _, position ->
                refreshViewModel()
                onBannerClick(position)
            }
    }

    private fun initStaticBanner() {
        binding.banner.stopAutoPlay()
        updateBannerVisibility()
        setupBanner(buildBannerList())
    }

    private fun setupBanner(list: List<BannerBean>) {
        val banner = binding.banner
        banner.setImages(list)
        banner.setOnBannerListener { position ->
            refreshViewModel()
            onBannerClick(position)
        }
        banner.setImageLoader(BannerImageLoader())
        banner.start()
    }

    /**
     * The first item is an animation loaded from assets; jsonName and imageAssetsFolder must match
     * files under the assets directory.
     */
    private fun buildAnimatedBannerItems(): List<AnimatedBannerItem> {
        return listOf(
            AnimatedBannerItem(
                jsonName = "main_banner_b1.json",
                imageAssetsFolder = "images/main_banner_b1",
                type = BannerItemType.JSON_ANIMATION
            ),
            AnimatedBannerItem(imageRes = 2131231735, type = BannerItemType.STATIC_IMAGE),
            AnimatedBannerItem(imageRes = 2131231736, type = BannerItemType.STATIC_IMAGE)
        )
    }

    private fun initRecyclerView() {
        binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter belongs to the activity-scoped view model, so it survives this fragment's
        // view being recreated.
        binding.rvList.adapter = viewModel.fileListManager.adapter
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
    }

    private fun initClickListener() {
        binding.apply {
            layoutTools.clLetRecorder.setOnClickListener {
                refreshViewModel()
                handleRecordAndTranslate()
            }
            layoutTools.tvImport.setOnClickListener {
                // Recorded before the readiness check so that downloadCallback.onSuccess continues
                // with the import, not the audio details page.
                pendingAction = StoragePermissionAction.IMPORT_EXTERNAL_AUDIO
                refreshViewModel()
                if (!SoLoader.isReady()) {
                    downloadSoLibrary(SoLoadSource.IMPORT_EXTERNAL_AUDIO)
                } else {
                    importExternalAudio()
                }
            }
            ivService.setOnClickListener {
                lifecycleScope.launch(Dispatchers.Main) {
                    DialogUtils.show(mOnlineServiceDialog)
                }
            }
            tvRecorder.setOnClickListener {
                refreshViewModel()
                handleRecorderEntry()
            }
            layoutTools.clVideoToText.setOnClickListener {
                refreshViewModel()
                onVideoToTextClick()
            }
            layoutTools.clTextToAudio.setOnClickListener {
                refreshViewModel()
                onTextToAudioClick()
            }
            layoutTools.clVoiceTranslate.setOnClickListener {
                refreshViewModel()
                onVoiceTranslateClick()
            }
            layoutTools.clMultiSpeaker.setOnClickListener {
                refreshViewModel()
                onMultiSpeakerClick()
            }
            layoutTools.clRecorder.setOnClickListener {
                refreshViewModel()
                onRecorderClick()
            }
            layoutTools.clAudioCut.setOnClickListener {
                refreshViewModel()
                onAudioCutClick()
            }
            layoutTools.clSimultaneousInterpretation.setOnClickListener {
                refreshViewModel()
                onSimultaneousInterpretationClick()
            }
            layoutTools.tvMore.setOnClickListener {
                handleMoreFunctions()
            }
            // Tab indexes passed to navigateToTab here and below (1, 2, 3) must match
            // MainActivity's tab order.
            layoutTools.tvAllFiles.setOnClickListener {
                (requireActivityLazy as MainActivity).navigateToTab(1)
            }
        }
    }

    private fun handleMoreFunctions() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_function_more)
        )
        val activity = requireActivityLazy as MainActivity
        activity.navigateToTab(2)
    }

    /**
     * VIP users go straight to tab 3; everyone else is sent to the VIP purchase page.
     */
    private fun handleRecorderEntry() {
        trackTask(requireActivityLazy, 2131888129)
        if (userManager.isVip()) {
            val activity = requireActivityLazy as MainActivity
            activity.navigateToTab(3)
        } else {
            requireActivityLazy.gotoVipPage(
                getString(R.string.statistic_public_entrance),
                getString(R.string.statistic_title_main_1),
                getPayScene(),
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    private fun onAudioCutClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_title_audio_cut)
        )
        transientDataProvider.post(ToolsFragmentClick(EnToolsFragmentClick.AudioCut, true))
    }

    private fun onMultiSpeakerClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_mult_speakers)
        )
        transientDataProvider.post(ToolsFragmentClick(EnToolsFragmentClick.MultSpeakers, true))
    }

    private fun onRecorderClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_recorder)
        )
        transientDataProvider.post(ToolsFragmentClick(EnToolsFragmentClick.Recorder, true))
    }

    private fun onSimultaneousInterpretationClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_simultaneous_interpretation)
        )
        transientDataProvider.post(ToolsFragmentClick(EnToolsFragmentClick.SimultaneousInterpretation, true))
    }

    private fun onTextToAudioClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_text_to_audio)
        )
        transientDataProvider.post(ToolsFragmentClick(EnToolsFragmentClick.CalnoTro, true))
    }

    private fun onVoiceTranslateClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_voice_translate)
        )
        transientDataProvider.post(ToolsFragmentClick(EnToolsFragmentClick.VoiceTranslate, true))
    }

    private fun onVideoToTextClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_video_to_text)
        )
        // The click is tracked before the network check, so it is recorded even when offline.
        if (!checkNetwork()) {
            return
        }
        transientDataProvider.post(ToolsFragmentClick(EnToolsFragmentClick.VideoToText, true))
    }

    private fun onBannerClick(position: Int) {
        if (ActivityUtils.isActive(requireActivityLazy)) {
            // The banner position is part of both the tracked event name and the statistic title.
            trackTask("\u9996\u9875_Banner$position")
            val activity = requireActivityLazy
            activity.gotoVipPage(
                getString(R.string.statistic_public_entrance),
                getBannerStatisticTitle(requireActivityLazy, position),
                getPayScene(),
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    private fun importExternalAudio() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_import_external_audio)
        )
        // Tracked first, then blocked when offline, as with the other tool entries.
        if (!checkNetwork()) {
            return
        }
        if (ActivityUtils.isActive(requireActivityLazy)) {
            // As in goToAudioDetail, the state is sampled before the storage check, and the import
            // page opens on both outcomes.
            val granted = XXPermissions.isGranted(requireContext(), Permission.Group.STORAGE)
            permissionHelper.checkStoragePermission(requireActivityLazy) {
                if (granted) {
                    StoragePermissionManager.request(
                        requireActivity(),
                        hasPermission = true,
                        onGranted = { gotoImportAudio() },
                        onDenied = { gotoImportAudio() }
                    )
                } else {
                    StoragePermissionManager.request(
                        requireActivity(),
                        hasPermission = false,
                        onGranted = { gotoImportAudio() },
                        onDenied = { gotoImportAudio() }
                    )
                }
            }
        }
    }

    private fun gotoImportAudio() {
        trackTask(requireActivityLazy, 2131888119)
        requireActivityLazy.gotoImportAudioActivity(null, R.string.statistic_import_external_audio)
    }

    private fun goToAudioDetail() {
        if (ActivityUtils.isActive(requireActivityLazy)) {
            // Permission state is read before checkPermissions runs, so it reflects the state
            // before any prompt. Both branches open the details page whether the request is
            // granted or denied.
            val granted = XXPermissions.isGranted(requireContext(), Permission.Group.STORAGE)
            permissionHelper.checkPermissions(requireActivityLazy, {
                if (granted) {
                    StoragePermissionManager.request(
                        requireActivity(),
                        hasPermission = true,
                        onGranted = { openFileDetails(mFilePath, mFileExtItem) },
                        onDenied = { openFileDetails(mFilePath, mFileExtItem) }
                    )
                } else {
                    StoragePermissionManager.request(
                        requireActivity(),
                        hasPermission = false,
                        onGranted = { openFileDetails(mFilePath, mFileExtItem) },
                        onDenied = { openFileDetails(mFilePath, mFileExtItem) }
                    )
                }
            }, PermissionHelper.storagePermissions())
        }
    }

    private fun handleRecordAndTranslate() {
        trackTask(requireActivityLazy, 2131888122)
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.getInstance().getGroupName(),
            getString(R.string.statistic_record_and_translating)
        )
        //录音转文字
        if (!checkNetwork()) {
            return
        }
        if (ActivityUtils.isActive(requireActivityLazy)) {
            BroadcastSender.sendRefreshAliToken()
            requireActivityLazy.gotoRecordAndTranslatingActivity()
        }
    }

    /**
     * Shows the offline tip and returns false; callers return early on false.
     */
    private fun checkNetwork(): Boolean {
        if (!ConnectivityUtil.isConnected()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return false
        }
        return true
    }

    /**
     * Launched on the main dispatcher so it can be called from any thread. The injected dialog is
     * shared, so each call overwrites its title.
     */
    private fun showTipsDialog(c: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            mDefaultTipDialog.setTitleText(c)
            DialogUtils.show(mDefaultTipDialog)
        }
    }

    /**
     * tvRecorder is hidden for VIP users. This runs again on every UserInfoBeanUseCase event, so
     * the button follows changes in VIP state.
     */
    private fun refreshVipBtn() {
        UserInfoRefresher.refresh(activity)
        lifecycleScope.launch {
            if (userManager.isVip()) {
                binding.tvRecorder.visibility = View.GONE
            } else {
                binding.tvRecorder.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Offline requests are refused with a toast before anything starts. The progress is reset to 0
     * before showing because the loading dialog is built once and keeps the value from the last
     * download.
     */
    private fun downloadSoLibrary(source: SoLoadSource) {
        if (!NetworkUtils.isNetworkAvailable(hostContext)) {
            ToastUtil.show(2131887229)
            return
        }
        viewModel.downloadSoLibrary(source = source, callback = downloadCallback)
        loadingDialog?.setProgress(0)
        showLoadingDialog()
    }

    /**
     * The banner is hidden only for a user who is both VIP and logged in. In audit mode it is
     * never shown. A VIP who is logged out still sees it.
     */
    private fun shouldShowBanner(): Boolean {
        return (!userManager.isVip() || !userManager.isLoggedIn()) && !isAuditMode()
    }

    /**
     * Called before every user action and on destroy to cancel loads still pending in the view
     * model.
     */
    fun refreshViewModel() {
        viewModel.cancelPendingLoads()
    }

    /**
     * Public and callable before onCreateView, so it returns early until the binding exists. The
     * view is only written when its visibility actually changes.
     */
    fun updateBannerVisibility() {
        if (!::binding.isInitialized) {
            return
        }
        val show = shouldShowBanner()
        if (binding.clBanner.isVisible != show) {
            binding.clBanner.isVisible = show
        }
    }

    /**
     * Playback is paused whenever a page other than page 0 is selected.
     */
    fun onPageSelected(position: Int) {
        if (position != 0 && viewModel.audioPlayer.isPlaying()) {
            viewModel.audioPlayer.pause()
        }
    }

    private fun showCancelDialog() {
        DialogUtils.show(cancelDialog)
    }

    private fun showLoadingDialog() {
        DialogUtils.show(loadingDialog)
    }

    private fun dismissCancelDialogInternal() {
        DialogUtils.dismiss(cancelDialog)
    }

    private fun dismissLoadingDialogInternal() {
        DialogUtils.dismiss(loadingDialog)
    }

    /**
     * A pull-to-refresh repeats the same requests as initRequest.
     */
    override fun onRefresh() {
        LogUtil2.e("MainFragment", "onRefresh ")
        initRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshViewModel()
    }

    private var callbackHost: PlaybackController? = null
    /**
     * The view model is activity-scoped and outlives this fragment, so the player listener is
     * removed here and the host reference is dropped.
     */
    override fun onDetach() {
        super.onDetach()
        callbackHost = null
        viewModel.playerListener?.let {
            viewModel.audioPlayer.removeListener(it)
        }
    }

    /**
     * Three images per AB group; any group not listed falls back to group A's images.
     */
    private fun buildBannerList(): List<BannerBean> {
        val list : MutableList<BannerBean> = mutableListOf()
        val images = when (AbTestManager.getInstance().getGroup()) {
            AbGroup.A -> listOf(2131231731, 2131231732, 2131231733)
            AbGroup.B -> listOf(2131231734, 2131231735, 2131231736)
            AbGroup.C -> listOf(2131231737, 2131231738, 2131231739)
            AbGroup.D -> listOf(2131231740, 2131231741, 2131231742)
            else -> listOf(2131231731, 2131231732, 2131231733)
        }
        for (image in images) {
            list.add(BannerBean(image, ""))
        }
        return list
    }

    /**
     * Playback is stopped before the details activity opens.
     */
    private fun openFileDetails(s: String, item: FileExtItem) {
        callbackHost?.stopPlayback()
        trackOpenFileEvent(requireActivityLazy, false, 2131887938)
        requireActivityLazy.startAudioDetailsActivity(s, item, false, EnPage.FILE_FRAGMENT_PAGE)
    }

}
