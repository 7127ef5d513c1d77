package com.solnero.androidrecorder.module.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.solnero.androidrecorder.function.google.GoogleLoginViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.main.ext.readReviewArg
import app.prefs.VisitDateStore
import app.request.TokenCheckRequest
import app.util.Logger
import audio.SettingsHolder
import audio.SystemAudioSelector
import butterknife.ButterKnife
import com.airbnb.lottie.LottieAnimationView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.usecase.BottomBarVisibleUseCase
import com.solnero.androidrecorder.module.main.fragment.FileFragment
import com.solnero.androidrecorder.module.main.fragment.MainFragment
import com.solnero.androidrecorder.module.main.fragment.MainFragmentViewModel
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment
import com.solnero.androidrecorder.module.main.fragment.UserFragment
import com.solnero.androidrecorder.module.main.util.MainActivityAutoPageUtil
import com.solnero.androidrecorder.view.viewpager.IndexViewPager
import dagger.hilt.android.AndroidEntryPoint
import storage.StoragePathProvider
import javax.inject.Inject
import app.prefs3.UserSession
import app.tracking.getMainTitle
import com.solnero.androidrecorder.module.buy.activity.PayViewModel
import com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.module.main.util.ImportVideoModel
import com.solnero.androidrecorder.module.main.util.VideoToAudioModel
import com.solnero.androidrecorder.module.main.util.VideoToTextModel
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel
import com.solnero.androidrecorder.network.request.login.LoginModel
import app.auth.OneKeyAuthViewModel
import app.callavio.ExtAudioImportReceiver
import app.navigation.GotoActivityUtil
import ui.toast.ToastManager
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.usecase.importAudio.EnImportFileType
import com.solnero.androidrecorder.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.solnero.androidrecorder.view.dialog.DialogUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.PasswordDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The main screen: four tabs (home, files, tools, me) in a pager that does not swipe, switched by
 * the bottom navigation. Views are bound by MainActivity_ViewBinding; the setup steps run on
 * ON_CREATE through MainActivity_LifecycleAdapter, and the float VIP button and user centre are
 * refreshed on every ON_RESUME.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), MainActivityAutoPageUtil.PageCallback {

    companion object {
        /** The running main screen, or null when none is alive. */
        @JvmField
        var me: MainActivity? = null

        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        @JvmStatic
        fun launch(activity: Activity) {
            activity.startActivity(getIntent(activity))
        }

        @JvmStatic
        fun getMainFragmentViewModel(activity: MainActivity): MainFragmentViewModel =
            activity.mainFragmentViewModel

        // The password dialog serves document import (FileToTextModel): an encrypted document asks for it first.
        @JvmStatic fun getPasswordDialog(activity: MainActivity) = activity.passwordDialog
        @JvmStatic fun setPasswordFile(activity: MainActivity, file: File) { activity.passwordFile = file }
    }

    val logTag = "MainActivity"

    // Injected fields, written by MainActivityFieldInjector.
    @Inject @JvmField var customerServiceSp: VisitDateStore? = null
    @Inject @JvmField var fileManager: StoragePathProvider? = null
    @Inject @JvmField var userTokenAvailableReq: TokenCheckRequest? = null
    @Inject @JvmField var systemAudioSelector: SystemAudioSelector? = null
    @Inject @JvmField var settingsHolder: SettingsHolder? = null
    @Inject @JvmField var viewModel: MainViewModel? = null
    @Inject @JvmField var abnormalExitPcmViewModel: AbnormalExitPcmViewModel? = null
    @Inject lateinit var fileToTextModel: FileToTextModel
    @Inject @JvmField var autoSplitModel: AutoSplitModel? = null
    @Inject @JvmField var videoToTextModel: VideoToTextModel? = null
    @Inject lateinit var importAudioModel: ImportAudioModel
    @Inject lateinit var importVideoModel: ImportVideoModel
    @Inject @JvmField var videoToAudioModel: VideoToAudioModel? = null
    @Inject @JvmField var loginModel: LoginModel? = null
    @Inject @JvmField var oneKeyAuthViewModel: OneKeyAuthViewModel? = null
    @Inject @JvmField var payViewModel: PayViewModel? = null

    // Views, written by MainActivity_ViewBinding.
    @JvmField var mRootView: View? = null
    @JvmField var mPager: IndexViewPager? = null
    @JvmField var mLayoutBottomView: View? = null
    @JvmField var mDivideView: View? = null
    @JvmField var mNav1: View? = null
    @JvmField var mNav2: View? = null
    @JvmField var mNav3: View? = null
    @JvmField var mNav4: View? = null
    @JvmField var mLottieNav1: LottieAnimationView? = null
    @JvmField var mLottieNav2: LottieAnimationView? = null
    @JvmField var mLottieNav3: LottieAnimationView? = null
    @JvmField var mLottieNav4: LottieAnimationView? = null
    @JvmField var mTvNav1: TextView? = null
    @JvmField var mTvNav2: TextView? = null
    @JvmField var mTvNav3: TextView? = null
    @JvmField var mTvNav4: TextView? = null
    @JvmField var mLottieGuide1: ImageView? = null
    @JvmField var mBtnFloatVip: View? = null

    private val mainFragmentViewModel: MainFragmentViewModel by viewModels()
    private val googleLoginViewModel: GoogleLoginViewModel by viewModels()

    private val fragments: List<Fragment> by lazy {
        listOf<Fragment>(
            MainFragment(),
            FileFragment(),
            ToolsFragment(),
            UserFragment()
        )
    }

    /** Set when the user closes the float VIP button; it stays hidden until the next start. */
    private var floatVipClosed = false

    private val autoPageUtil = MainActivityAutoPageUtil(this)

    /** Files viewed or shared from other apps (ACTION_VIEW / ACTION_SEND) arrive through this receiver. */
    private val extAudioImportReceiver = ExtAudioImportReceiver()

    private val passwordDialog by lazy { PasswordDialog(this, PasswordSubmitCallback(this)) }

    /** The encrypted document waiting for its password. */
    private var passwordFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        me = this
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)
        autoPageUtil.register(this)
        extAudioImportReceiver.receiveShareIntent(intent, this)
    }

    /** A Google sign-in's answer (request code 10010) signs in or reports the failure. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (GoogleLoginViewModel.isLoginRequestCode(requestCode)) {
            val success = GoogleLoginSuccessHandler(googleLoginViewModel, this)
            val error = GoogleLoginErrorHandler(googleLoginViewModel, this)
            addDisposable(googleLoginViewModel.handleActivityResult(requestCode, data).subscribe({ success(it) }, { error(it) }))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            readReviewArg(intent, logTag)
            extAudioImportReceiver.receiveShareIntent(intent, this)
        }
    }

    override fun onDestroy() {
        autoPageUtil.unregister(this)
        if (me === this) me = null
        super.onDestroy()
    }

    fun initConfigs() {
        InitConfigsCoroutine()()
    }

    fun subscribeLoginBindData() {
        // A one-key sign-in or bind asked for on this screen (the Me tab) starts here; the one-key stand-in
        // reports unavailable and the model falls back to the SMS sign-in screen.
        loginModel?.subscribeOnActivityCreate()
    }

    fun subscribeGoogleLoginProgress() {
        // GoogleLoginSuccessHandler / GoogleLoginErrorHandler handle the sign-in's answer in onActivityResult
        googleLoginViewModel.observeProgress(this)
    }

    fun initFragmentViewPager() {
        val pager = mPager ?: return
        pager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        pager.offscreenPageLimit = fragments.size - 1
        pager.setScanScroll(false)
        navigateToTab(0)
        readReviewArg(intent, logTag)
    }

    fun initClickListener() {
        repository.observeRemoved(BottomBarVisibleUseCase::class.java)
            .subscribe { mLayoutBottomView?.visibility = if (it.visible) View.VISIBLE else View.GONE }
            .also { addDisposable(it) }
    }

    fun checkUserTokenInvalid() {
        val request = userTokenAvailableReq ?: return
        if (!UserSession.getInstance().isLoggedIn()) return
        addDisposable(
            request.checkTokenAvailable()
                .subscribe({ RequestSuccessHandler(this)(it) }, { RequestErrorHandler(this)(it) })
        )
    }

    fun onTokenAvailable() {
        Logger.debug(logTag, "user token available")
    }

    fun subscribeUpdateStateAction() {
        // mainModel.checkNoticeMsg(...) via OnReceiveUpdateCoroutine // stay-out
    }

    fun checkRecorderPcmFiles() {
        abnormalExitPcmViewModel?.recoverAbnormalRecording()
    }

    /** An imported file (audio, or a video's sound track) is listed in the files tab; the result shows as a toast. */
    fun subscribeAddAudioModelResult() {
        importAudioModel.getOperateResultLiveData().observe(this) { AudioOperateDialogHandler(it) }
        importAudioModel.getImportedFileLiveData().observe(this) { file ->
            lifecycleScope.launch(Dispatchers.IO) { AddAudioModelSaveCoroutine(file)() }
            showImportedFile()
        }
        importVideoModel.operateResult.observe(this) { AudioOperateToastHandler(it) }
        importVideoModel.output.observe(this) { file ->
            lifecycleScope.launch(Dispatchers.IO) { AddAudioModelSaveCoroutineAlt(file)() }
            showImportedFile()
        }
        importVideoModel.errorResult.observe(this) { DialogUtils.showTipDialog(this, it.message) }
    }

    private fun showImportedFile() {
        navigateToTab(1)
        fragments.filterIsInstance<FileFragment>().firstOrNull()?.takeIf { it.isAdded }?.refreshFileList()
    }

    /**
     * A file viewed or shared from another app: audio is imported (LoadAudioCoroutine), a video's sound
     * track is extracted into a recording (ImportVideoModel), a document is
     * converted to text (LoadDocumentCoroutine), whose text then opens in the text-to-speech page.
     */
    fun subscribeExtAudioImportReceiverUseCase() {
        extAudioImportReceiver.importResultLiveData.observe(this) { useCase ->
            if (useCase.code != ExtAudioImportReceiverCode.SUCCESS) {
                ToastManager.showTextRes(R.string.import_fail_tip)
                return@observe
            }
            when (useCase.fileType) {
                EnImportFileType.Audio -> LoadAudioCoroutine(useCase.filePath, this)()
                EnImportFileType.Video -> importVideoModel.doOperate(File(useCase.filePath))
                EnImportFileType.Document -> lifecycleScope.launch { LoadDocumentCoroutine(File(useCase.filePath), this@MainActivity)() }
                else -> ToastManager.showTextRes(R.string.not_support_format)
            }
        }
        fileToTextModel.successLiveData.observe(this) { GotoActivityUtil.gotoCalnoTroActivity(this, 0) }
        fileToTextModel.errorLiveData.observe(this) { DialogUtils.showTipDialog(this, it.message) }
    }

    /** The file's content does not match its name extension: it is imported (converted to MP3) once the user agrees. */
    fun showConfirmDialogFor(file: File) {
        OkCancelDialog(this).setContent(getString(R.string.format_limit_tips))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {}
                override fun onRightClick() { importAudioModel.startImportFile(null, file) }
            }).show()
    }

    /** The password typed for an encrypted document: a right one converts it, a wrong one keeps the dialog with its error. */
    fun handlePasswordConfirm(password: String) {
        val file = passwordFile ?: return
        lifecycleScope.launch {
            if (fileToTextModel.verifyFilePassword(file, password)) {
                passwordDialog.dismiss()
                fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT, password)
            } else {
                passwordDialog.setErrorVisible(true)
            }
        }
    }

    fun subscribeProgressDialog() {
        // ProgressDialogUseCase from the import/convert models // stay-out
    }

    fun subscribeAutoSplit() {
        // autoSplitModel results // stay-out
    }

    fun invalidBtnFloatVip() {
        val vip = UserSession.getInstance().isVip()
        mBtnFloatVip?.visibility = if (vip || floatVipClosed) View.GONE else View.VISIBLE
        findViewById<View>(R.id.btn_close_float_vip)?.visibility = mBtnFloatVip?.visibility ?: View.GONE
    }

    fun invalidUserCenter() {
        fragments.filterIsInstance<UserFragment>().firstOrNull()?.takeIf { it.isAdded }?.updateVipInfo()
    }

    fun onKnifeClick(view: View) {
        when (view.id) {
            R.id.nav1 -> navigateToTab(0)
            R.id.nav2 -> navigateToTab(1)
            R.id.nav3 -> navigateToTab(2)
            R.id.nav4 -> navigateToTab(3)
        }
    }

    /** The floating VIP badge opens the cashier (its own checks: network, all-ways VIP). */
    fun onClickFloatVipBtn(view: View) {
        app.navigation.CashierNavigator.startPayLocalAt(
            this, getString(R.string.statistic_public_entrance),
            getString(R.string.statistic_main_float_vip_no_limit),
            app.navigation.CashierNavigator.buildPayTitle(),
            com.solnero.androidrecorder.data.enums.EnBuySourcePage.RECORD_AND_TRANSLATING
        )
    }

    fun onClickCloseFloatVipBtn(view: View) {
        floatVipClosed = true
        invalidBtnFloatVip()
    }

    /** Shows tab [index]: 0 home, 1 files, 2 tools, 3 me. */
    fun navigateToTab(index: Int) {
        mPager?.setCurrentItem(index, false)
        val navs = listOf(mNav1, mNav2, mNav3, mNav4)
        val lotties = listOf(mLottieNav1, mLottieNav2, mLottieNav3, mLottieNav4)
        val texts = listOf(mTvNav1, mTvNav2, mTvNav3, mTvNav4)
        for (i in navs.indices) {
            val selected = i == index
            navs[i]?.isSelected = selected
            lotties[i]?.isSelected = selected
            texts[i]?.isSelected = selected
        }
        Logger.debug(logTag, "tab ${getMainTitle(index)}")
    }

    fun isVipDialogShowing(): Boolean = false

    fun shareApp() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name))
        startActivity(Intent.createChooser(send, getString(R.string.app_name)))
    }

    override fun onPrepareAudioDetail() {
        navigateToTab(1)
    }

    override fun openAudioDetail(arg: AudioReviewArgItem) {
        OpenAudioReviewAction(arg, this)()
    }

    override fun showMainFragment() {
        navigateToTab(0)
    }
}
