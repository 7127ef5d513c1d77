/*
 * Drives the home screen of the recorder: a promotional banner, a grid of tool entries, a list of
 * recent audio files and a VIP entry button, all wired to a shared activity-scoped
 * MainFragmentViewModel. Remote config and then the A/B test group are fetched once the activity
 * exists, and the banner and tool entries are rebuilt from that group. Opening an audio file or
 * importing one first checks that the native media libraries are on disk; if not, it downloads
 * them behind a progress dialog and resumes the chosen action in downloadCallback through
 * pendingAction. Most taps first cancel pending loads in the view model, then log an analytics
 * event before navigating.
 */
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
import app.shortcut.AppShortcuts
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
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.network.beans.config.BannerBean
import com.solnero.androidrecorder.network.request.pay.AbTestRequest
// import com.solnero.androidrecorder.network.request.translate.TranslateConfigRequest // stay-out (no file holds it)
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils
import dagger.hilt.android.AndroidEntryPoint
import app.tracking.getHomeTitle
import app.tracking.getExpiredStatisticId
import app.core.UseCaseRegistry
import javax.inject.Inject
import app.navigation.CashierNavigator
import app.navigation.GotoActivityUtil
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.SoLibRepo
import media.MediaOperation
import media.SoFilesChecker
import oa.BannerImageLoader
import app.util.Logger
import app.banner.BannerPagerAdapter
import app.banner.MainBannerBean
import app.banner.BannerType
import ui.toast.ToastManager
import app.broadcast.BroadcastSender
import app.config2.OnlineConfigRequest
import app.launcher.ActivityUtils
import app.util4.DialogUtils
import channel.ChannelChecks
import app.prefs3.AbTestGroup
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import app.prefs3.UserSession

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * pending downloads and playback.
     */
    private val viewModel: MainFragmentViewModel by activityViewModels()

    /**
     * Built on first use and then cached. If that first read happens while the fragment has no
     * context, the cached value stays null and every later call on it is skipped by the safe
     * calls.
     */
    private val cancelDialog by lazy {
        context?.let { ctx ->
            OkCancelDialog(ctx)
                .setContent(ctx.getString(R.string.so_loading_processed_sure_cancel_title))
                .setLeftBtnText(ctx.getString(R.string.not_yet))
                .setRightBtnText(ctx.getString(R.string.ok))
                .setCallback(object : OkCancelDialog.OkCancelCallback {
                            // "Not yet" only closes this dialog; the download keeps running and
                            // the loading dialog stays up.
                            override fun onLeftClick() {
                                dismissCancelDialogInternal()
                            }

                            // Confirming cancels the pending loads in the view model, closes both
                            // dialogs, and then tells the user the download was cancelled.
                            override fun onRightClick() {
                                viewModel.cancelPendingLoads()
                                dismissLoadingDialogInternal()
                                dismissCancelDialogInternal()
                                ToastManager.showTextResource(R.string.so_download_cancelled)
                            }
                        })
        }
    }

    /**
     * Progress dialog for the native library download; its confirm button does not cancel directly
     * but asks first through cancelDialog.
     */
    private val loadingDialog by lazy {
        context?.let { ctx ->
            TaskProcessingDialog(ctx)
                .setDesc(ctx.getString(R.string.so_loading))
                .setListener(object : ConfirmListener {
                    override fun onConfirm() {
                        showCancelDialog()
                    }
                })
        }
    }

    // Decides what happens once the native library download has finished
    private var pendingAction: MediaOperation = MediaOperation.GO_TO_AUDIO_DETAILS_PAGE


    /**
     * Factory that attaches an empty arguments bundle to the new fragment.
     */
    companion object {
        fun create() = MainFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Shows the renewal reminder once config and A/B data have loaded; its callback opens the
     * cashier page.
     */
    @Inject
    lateinit var vipReminderDialogManager: VipRenewalDialogHelper

    @Inject
    lateinit var mDefaultTipDialog: DefaultTipDialog

    /**
     * Registry of use cases, used both to observe events (recognition results, user info) and to
     * publish ToolsFragmentClick events.
     */
    @Inject
    lateinit var transientDataProvider: UseCaseRegistry

    @Inject
    lateinit var profileApp: AppSettings

    @Inject
    lateinit var mOnlineServiceDialog: OnlineServiceDialog

    private lateinit var binding: HomeBinding
    /**
     * Scroll distance over which the toolbar fades in; recomputed on every app bar offset change
     * from the current banner height.
     */
    private var toolbarScrollRange = 1f
    private var selectedIndex = -1

    /**
     * Set by startReviewEvent and read later by goToAudioDetail, possibly after a library
     * download; they must be assigned before that call.
     */
    private lateinit var mFilePath: String
    private lateinit var mFileExtItem: FileExtItem


    private val userManager = UserSession.getInstance()

    private val configClient by lazy {
        OnlineConfigRequest()
    }

    /**
     * Holds the first activity returned by requireActivity, so reading it before the fragment is
     * attached throws.
     */
    private val requireActivityLazy by lazy {
        requireActivity()
    }

    /**
     * Receives the native library download events from the view model and mirrors them in the
     * loading dialog.
     */
    private val downloadCallback = object : SoLibRepo.DownloadListener {
        // A finished item pushes the bar to 100 only if that item was actually downloaded.
        override fun onItemFinished(isDownloaded: Boolean) {
            if (isDownloaded) {
                loadingDialog?.setProgressAndRefresh(100)
            }
        }

        override fun onProgress(progress: Int, current: Int, total: Int) {
            loadingDialog?.setProgressAndRefresh(progress)
        }

        // On failure both dialogs close and pendingAction is not run.
        override fun onError(error: Throwable?) {
            ToastManager.showTextResource(R.string.so_download_failed)
            dismissLoadingDialogInternal()
            dismissCancelDialogInternal()
        }

        // Once every library is present, the action saved in pendingAction runs, so the tap that
        // started the download still completes; any other operation value does nothing.
        override fun onComplete() {
            ToastManager.showTextResource(R.string.so_download_done)
            dismissLoadingDialogInternal()
            dismissCancelDialogInternal()
            when (pendingAction) {
                MediaOperation.GO_TO_AUDIO_DETAILS_PAGE -> {
                    goToAudioDetail()
                }
                MediaOperation.IMPORT_EXTERNAL_AUDIO -> {
                    importExternalAudio()
                }

                else -> {}
            }
        }
    }


    /**
     * The recognition-result subscription starts here, before the view exists, because it only
     * touches the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.bindPlaybackCallbacks()
        subscribeRecognizeResult()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeBinding.inflate(inflater)
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Remote config is fetched first and the A/B test only inside its callback, so the banner and
     * tool entries are built with the group from that test. Each callback checks isAdded because
     * it may arrive after the fragment has left its activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.setViewCallback(bindLifecycle())
        observePermissionRequest()
        configClient.requestOnlineConfig {
            if (!isAdded) return@requestOnlineConfig
            AbTestRequest().fetchAbTest(requireActivityLazy) {
                if (!isAdded) return@fetchAbTest
                initBanner()
                showToolEntries()
                trackEventView(
                    context,
                    getString(R.string.statistic_main_ab_request),
                    AbTestManager.instance.getTestGroupName(),
                    getString(R.string.statistic_empty)
                )
                // The renewal reminder is skipped while MainActivity is already showing its own
                // VIP dialog, so two dialogs never stack. The expired flag passed back picks the
                // statistic id for the cashier page.
                if (!(activity as MainActivity).isVipDialogShowing()) {
                    vipReminderDialogManager.show(requireActivityLazy) { expired ->
                        CashierNavigator.startPayLocal(
                            requireActivityLazy,
                            1,
                            getString(R.string.statistic_old_user_repay),
                            getString(getExpiredStatisticId(expired)),
                            profileApp.getAppName(activity),
                            EnBuySourcePage.RECORD_AND_TRANSLATING
                        )
                    }
                }
            }
        }
    }

    /**
     * Reloads the latest audio list on the IO dispatcher; called when the view is ready and on
     * each swipe-to-refresh.
     */
    fun initRequest() {
        lifecycleScope.launch(Dispatchers.IO) {
            // TranslateConfigRequest(null).request() // stay-out (no file holds it)
            viewModel.refreshLatestAudio()
        }
    }

    /**
     * The banner is built before the offset listener is added, because the listener reads the
     * banner height.
     */
    override fun onViewReady() {
        initRequest()
        refreshVipBtn()
        liveDataObserve()
        initBanner()
        showToolEntries()
        initRecyclerView()
        initClickListener()
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffsetChanged(verticalOffset)
        })
    }

    override fun createDisposableGroup(): io.reactivex.disposables.CompositeDisposable {
        return io.reactivex.disposables.CompositeDisposable()
    }

    /**
     * Fades the toolbar in as the app bar collapses over the banner. Example: banner height 600,
     * toolbar 150, range 450; an offset of -225 gives alpha 0.5 and -450 gives 1. At offset 0 the
     * toolbar is fully transparent. Without a banner it stays opaque.
     */
    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        if (shouldShowBanner()) {
            // Uses the same group test as initBanner, so the height comes from whichever banner
            // view is visible.
            val height = if (AbTestManager.instance.getTestGroup() == AbTestGroup.B) {
                binding.banner.height
            } else {
                binding.homeBanner.height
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

    /**
     * When the view model posts a permission request, it is forwarded only while the cached
     * activity is still alive.
     */
    private fun observePermissionRequest() {
        viewModel.permissionRequest.observe(viewLifecycleOwner) { permissionReqBean ->
            if (ActivityUtils.isActivityAlive(requireActivityLazy)) {
                mainFragment.requestPermissionsGrantedOnly(requireActivityLazy, {}, permissionReqBean.permissions)
            }
        }
    }

    /**
     * Listens for RecognizeResultCase entries leaving the registry and refreshes the matching list
     * item when its status is CHANGE or SUCCESS; other statuses are ignored.
     */
    private fun subscribeRecognizeResult() {
        val disposable = transientDataProvider.observeRemoved(RecognizeResultCase::class.java)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { resultCase ->
                val (item, status) = resultCase
                when (status) {
                    EnResultStatus.CHANGE, EnResultStatus.SUCCESS -> viewModel.refreshItem(item)
                    else -> {}
                }
            }
        // Added to the disposable group so the subscription is released together with the others.
        addDisposable(disposable)
    }

    /**
     * Wires the view-model LiveData and the user-info stream to the views.
     */
    private fun liveDataObserve() {
        viewModel.emptyVisibility.observe(viewLifecycleOwner) {
            // The non-null assertion throws if the view model ever posts a null visibility.
            binding.emptyImage.visibility = it!!
        }
        // A request to review a file saves its path and item first, because goToAudioDetail reads
        // them from the fields, possibly after the download finishes.
        viewModel.startReviewEvent.observe(viewLifecycleOwner) { bean ->
            pendingAction = MediaOperation.GO_TO_AUDIO_DETAILS_PAGE
            mFilePath = bean.filePath
            mFileExtItem = bean.fileExtItem
            if (!SoFilesChecker.allSoFilesExist()) {
                downloadSoLibrary(MediaOperation.GO_TO_AUDIO_DETAILS_PAGE)
            } else {
                goToAudioDetail()
            }
        }
        // Any user-info update, for example after a purchase, re-evaluates the VIP button.
        val disposable = transientDataProvider.observeExisting(UserInfoBeanUseCase::class.java)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { refreshVipBtn() }
        addDisposable(disposable)
    }

    private fun showToolEntries() {
        binding.includedLayout.apply {
            clMultiSpeaker.isVisible = true
            clRecorder.isVisible = true
            clAudioCut.isVisible = true
            clSimultaneousInterpretation.isVisible = true
        }
    }

    /**
     * Group B gets the animated pager banner with its indicator; every other group gets the static
     * image banner. Only one of the two views is visible at a time.
     */
    private fun initBanner() {
        val isAnimated = AbTestManager.instance.getTestGroup() == AbTestGroup.B
        binding.homeBanner.isVisible = !isAnimated
        binding.banner.isVisible = isAnimated
        binding.indicator.isVisible = isAnimated
        if (isAnimated) {
            initAnimatedBanner()
        } else {
            initStaticBanner()
        }
    }

    /**
     * Each page tap cancels pending loads and then opens the cashier page for that position.
     */
    private fun initAnimatedBanner() {
        val adapter = BannerPagerAdapter(buildAnimatedBannerItems())
        binding.banner.setAdapter(adapter, true)
            .addBannerLifecycleObserver(this)
            .setIndicator(binding.indicator, false)
            .setOnBannerListener { _, position ->
                refreshViewModel()
                onBannerClick(position)
            }
    }

    /**
     * Autoplay is stopped before the images are replaced, and the container visibility is
     * refreshed from the current VIP and channel state.
     */
    private fun initStaticBanner() {
        binding.homeBanner.stopAutoPlay()
        updateBannerVisibility()
        setupBanner(buildBannerList())
    }

    private fun setupBanner(list: List<BannerBean>) {
        val banner = binding.homeBanner
        banner.setImages(list)
        banner.setOnBannerListener { position ->
            refreshViewModel()
            onBannerClick(position)
        }
        banner.setImageLoader(BannerImageLoader())
        banner.start()
    }

    /**
     * Three pages: the first plays a JSON animation with images from an asset folder, the other
     * two are plain drawables.
     */
    private fun buildAnimatedBannerItems(): List<MainBannerBean> {
        return listOf(
            MainBannerBean(
                jsonFileName = "main_banner_b1.json",
                imageFolder = "images/main_banner_b1",
                type = BannerType.JSON_ANIMATION
            ),
            MainBannerBean(imageRes = R.drawable.main_banner_b2, type = BannerType.STATIC_IMAGE),
            MainBannerBean(imageRes = R.drawable.main_banner_b3, type = BannerType.STATIC_IMAGE)
        )
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter is owned by the view model's selection tracker, so the list survives view
        // recreation with the shared state.
        binding.recyclerView.adapter = viewModel.selectionTracker.concatAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
    }

    /**
     * Every tool entry, the VIP button and the record entry cancel pending loads first; the more,
     * all-files and service buttons do not.
     */
    private fun initClickListener() {
        binding.apply {
            includedLayout.clLetRecorder.setOnClickListener {
                refreshViewModel()
                handleRecordAndTranslate()
            }
            // pendingAction is set before the library check, so a download started here ends in
            // importExternalAudio.
            includedLayout.tvImport.setOnClickListener {
                pendingAction = MediaOperation.IMPORT_EXTERNAL_AUDIO
                refreshViewModel()
                if (!SoFilesChecker.allSoFilesExist()) {
                    downloadSoLibrary(MediaOperation.IMPORT_EXTERNAL_AUDIO)
                } else {
                    importExternalAudio()
                }
            }
            rightImage.setOnClickListener {
                // Shown from a coroutine on the main dispatcher through showSafely.
                lifecycleScope.launch(Dispatchers.Main) {
                    DialogUtils.showSafely(mOnlineServiceDialog)
                }
            }
            lottieView.setOnClickListener {
                refreshViewModel()
                handleRecorderEntry()
            }
            includedLayout.clVideoToText.setOnClickListener {
                refreshViewModel()
                onVideoToTextClick()
            }
            includedLayout.clTextToAudio.setOnClickListener {
                refreshViewModel()
                onTextToAudioClick()
            }
            includedLayout.clVoiceTranslate.setOnClickListener {
                refreshViewModel()
                onVoiceTranslateClick()
            }
            includedLayout.clMultiSpeaker.setOnClickListener {
                refreshViewModel()
                onMultiSpeakerClick()
            }
            includedLayout.clRecorder.setOnClickListener {
                refreshViewModel()
                onRecorderClick()
            }
            includedLayout.clAudioCut.setOnClickListener {
                refreshViewModel()
                onAudioCutClick()
            }
            includedLayout.clSimultaneousInterpretation.setOnClickListener {
                refreshViewModel()
                onSimultaneousInterpretationClick()
            }
            includedLayout.tvMore.setOnClickListener {
                handleMoreFunctions()
            }
            // Switches MainActivity to the tab at index 1.
            includedLayout.tvAllFiles.setOnClickListener {
                (requireActivityLazy as MainActivity).navigateToTab(1)
            }
        }
    }

    /**
     * Logs the tap with the A/B group name, then switches to tab 2.
     */
    private fun handleMoreFunctions() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_function_more)
        )
        val activity = requireActivityLazy as MainActivity
        activity.navigateToTab(2)
    }

    /**
     * VIP users go to tab 3; everyone else is sent to the cashier page with the public-entrance
     * statistics.
     */
    private fun handleRecorderEntry() {
        requireActivityLazy.trackTask(R.string.task_home_vip_button)
        if (userManager.isVip()) {
            val activity = requireActivityLazy as MainActivity
            activity.navigateToTab(3)
        } else {
            CashierNavigator.startPayLocalAt(
                requireActivityLazy,
                getString(R.string.statistic_public_entrance),
                getString(R.string.statistic_title_main_1),
                CashierNavigator.buildPayTitle(),
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    /**
     * Each tool handler logs a button event tagged with the A/B group and then publishes a
     * ToolsFragmentClick into the registry for whatever observes it.
     */
    private fun onAudioCutClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_title_audio_cut)
        )
        transientDataProvider.registerUseCase(ToolsFragmentClick(EnToolsFragmentClick.AudioCut, true))
    }

    private fun onMultiSpeakerClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_mult_speakers)
        )
        transientDataProvider.registerUseCase(ToolsFragmentClick(EnToolsFragmentClick.MultSpeakers, true))
    }

    private fun onRecorderClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_recorder)
        )
        transientDataProvider.registerUseCase(ToolsFragmentClick(EnToolsFragmentClick.Recorder, true))
    }

    private fun onSimultaneousInterpretationClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_simultaneous_interpretation)
        )
        transientDataProvider.registerUseCase(ToolsFragmentClick(EnToolsFragmentClick.SimultaneousInterpretation, true))
    }

    private fun onTextToAudioClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_text_to_audio)
        )
        transientDataProvider.registerUseCase(ToolsFragmentClick(EnToolsFragmentClick.CalnoTro, true))
    }

    private fun onVoiceTranslateClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_voice_translate)
        )
        transientDataProvider.registerUseCase(ToolsFragmentClick(EnToolsFragmentClick.VoiceTranslate, true))
    }

    /**
     * The tap is logged even when offline; the click is only published when a network is
     * available.
     */
    private fun onVideoToTextClick() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_video_to_text)
        )
        if (!checkNetwork()) {
            return
        }
        transientDataProvider.registerUseCase(ToolsFragmentClick(EnToolsFragmentClick.VideoToText, true))
    }

    /**
     * Tracks the banner position as a task and opens the cashier page with a title chosen by
     * position.
     */
    private fun onBannerClick(position: Int) {
        if (ActivityUtils.isActivityAlive(requireActivityLazy)) {
            trackTask("\u9996\u9875_Banner$position")
            val activity = requireActivityLazy
            CashierNavigator.startPayLocalAt(
                activity,
                getString(R.string.statistic_public_entrance),
                getHomeTitle(requireActivityLazy, position),
                CashierNavigator.buildPayTitle(),
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    /**
     * The storage grant is read before requestStorage runs, and that earlier state selects the
     * isNew flag. Whether storage is then granted or denied, the import screen opens.
     */
    private fun importExternalAudio() {
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_import_external_audio)
        )
        if (!checkNetwork()) {
            return
        }
        if (ActivityUtils.isActivityAlive(requireActivityLazy)) {
            val granted = XXPermissions.isGranted(requireContext(), Permission.Group.STORAGE)
            mainFragment.requestStorage(requireActivityLazy) {
                if (granted) {
                    StoragePermissionManager.requestStoragePermission(
                        requireActivity(),
                        isNew = true,
                        onGranted = { gotoImportAudio() },
                        onDenied = { gotoImportAudio() }
                    )
                } else {
                    StoragePermissionManager.requestStoragePermission(
                        requireActivity(),
                        isNew = false,
                        onGranted = { gotoImportAudio() },
                        onDenied = { gotoImportAudio() }
                    )
                }
            }
        }
    }

    private fun gotoImportAudio() {
        requireActivityLazy.trackTask(R.string.task_import_audio)
        GotoActivityUtil.gotoImportAudioActivity(requireActivityLazy, null, R.string.statistic_import_external_audio)
    }

    /**
     * Same permission flow as importExternalAudio, ending in the details page for the file saved
     * by startReviewEvent.
     */
    private fun goToAudioDetail() {
        if (ActivityUtils.isActivityAlive(requireActivityLazy)) {
            val granted = XXPermissions.isGranted(requireContext(), Permission.Group.STORAGE)
            mainFragment.requestPermissionsGrantedOnly(requireActivityLazy, {
                if (granted) {
                    StoragePermissionManager.requestStoragePermission(
                        requireActivity(),
                        isNew = true,
                        onGranted = { openFileDetails(mFilePath, mFileExtItem) },
                        onDenied = { openFileDetails(mFilePath, mFileExtItem) }
                    )
                } else {
                    StoragePermissionManager.requestStoragePermission(
                        requireActivity(),
                        isNew = false,
                        onGranted = { openFileDetails(mFilePath, mFileExtItem) },
                        onDenied = { openFileDetails(mFilePath, mFileExtItem) }
                    )
                }
            }, PermissionCheckModel.storagePermissions)
        }
    }

    /**
     * Needs a network. The recognition token refresh is broadcast before the recording screen
     * starts.
     */
    private fun handleRecordAndTranslate() {
        requireActivityLazy.trackTask(R.string.task_record_and_translate)
        trackHdEventButtonClick(
            getString(R.string.statistic_main_fragment),
            AbTestManager.instance.getTestGroupName(),
            getString(R.string.statistic_record_and_translating)
        )
        //录音转文字
        if (!checkNetwork()) {
            return
        }
        if (ActivityUtils.isActivityAlive(requireActivityLazy)) {
            BroadcastSender.sendRefreshAliToken()
            GotoActivityUtil.gotoRecordAndTranslatingActivity(requireActivityLazy)
        }
    }

    /**
     * Returns false and shows a tip dialog when no network is available.
     */
    private fun checkNetwork(): Boolean {
        if (!app.net.NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return false
        }
        return true
    }

    /**
     * Posted to the main dispatcher so the shared tip dialog is updated and shown on the UI
     * thread.
     */
    private fun showTipsDialog(c: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            mDefaultTipDialog.setTitleText(c)
            DialogUtils.showSafely(mDefaultTipDialog)
        }
    }

    /**
     * Refreshes app shortcuts, then hides the VIP entry animation for VIP users and shows it
     * otherwise.
     */
    private fun refreshVipBtn() {
        AppShortcuts.refreshShortcuts(activity)
        lifecycleScope.launch {
            if (userManager.isVip()) {
                binding.lottieView.visibility = View.GONE
            } else {
                binding.lottieView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Without a network only a toast is shown and no dialog opens. Otherwise the download starts,
     * and the bar is reset to 0 before the dialog shows so a reused dialog does not keep the last
     * value.
     */
    private fun downloadSoLibrary(source: MediaOperation) {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            ToastManager.showTextResource(R.string.so_download_no_network)
            return
        }
        viewModel.downloadSo(mediaOp = source, callback = downloadCallback)
        loadingDialog?.setProgressAndRefresh(0)
        showLoadingDialog()
    }

    /**
     * True when the user is not VIP or not logged in, and the channel does not disable the
     * feature; a logged-in VIP sees no banner.
     */
    private fun shouldShowBanner(): Boolean {
        return (!userManager.isVip() || !userManager.isLoggedIn()) && !ChannelChecks.isFeatureDisabled()
    }

    fun refreshViewModel() {
        viewModel.cancelPendingLoads()
    }

    /**
     * Public and callable before the view exists, so it returns early until binding is set and
     * writes visibility only when it changes.
     */
    fun updateBannerVisibility() {
        if (!::binding.isInitialized) {
            return
        }
        val show = shouldShowBanner()
        if (binding.contentLayout.isVisible != show) {
            binding.contentLayout.isVisible = show
        }
    }

    /**
     * Playback is stopped as soon as any page other than index 0 becomes selected.
     */
    fun onPageSelected(position: Int) {
        if (position != 0 && viewModel.audioPlayHelper.isActive) {
            viewModel.audioPlayHelper.finish()
        }
    }

    private fun showCancelDialog() {
        DialogUtils.showSafely(cancelDialog)
    }

    private fun showLoadingDialog() {
        DialogUtils.showSafely(loadingDialog)
    }

    private fun dismissCancelDialogInternal() {
        DialogUtils.dismissSafely(cancelDialog)
    }

    private fun dismissLoadingDialogInternal() {
        DialogUtils.dismissSafely(loadingDialog)
    }

    override fun onRefresh() {
        Logger.e("MainFragment", "onRefresh ")
        initRequest()
    }

    /**
     * Cancels any pending loads still running when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshViewModel()
    }

    /**
     * The playback listener is removed from the shared helper so it stops calling into a detached
     * fragment.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.playbackListener?.let {
            viewModel.audioPlayHelper.removeListener(it)
        }
    }

    /**
     * Each A/B group maps to its own three drawables; an unrecognised group falls back to group
     * A's set. Each entry is wrapped with an empty second argument.
     */
    private fun buildBannerList(): List<BannerBean> {
        val list : MutableList<BannerBean> = mutableListOf()
        val images = when (AbTestManager.instance.getTestGroup()) {
            AbTestGroup.A -> listOf(R.drawable.main_banner_a1, R.drawable.main_banner_a2, R.drawable.main_banner_a3)
            AbTestGroup.B -> listOf(R.drawable.main_banner_b1, R.drawable.main_banner_b2, R.drawable.main_banner_b3)
            AbTestGroup.C -> listOf(R.drawable.main_banner_c1, R.drawable.main_banner_c2, R.drawable.main_banner_c3)
            AbTestGroup.D -> listOf(R.drawable.main_banner_d1, R.drawable.main_banner_d2, R.drawable.main_banner_d3)
            else -> listOf(R.drawable.main_banner_a1, R.drawable.main_banner_a2, R.drawable.main_banner_a3)
        }
        for (image in images) {
            list.add(BannerBean(image, ""))
        }
        return list
    }

    /**
     * Playback is stopped before the review screen opens, and the tap is logged as an open-file
     * event.
     */
    private fun openFileDetails(s: String, item: FileExtItem) {
        viewModel.stopPlayback()
        trackHdEventButtonClick(requireActivityLazy, R.string.statistic_main_fragment, R.string.flag_open_file)
        GotoActivityUtil.gotoAudioReviewActivity(requireActivityLazy, s, item, false, EnPage.FILE_FRAGMENT_PAGE)
    }

}
