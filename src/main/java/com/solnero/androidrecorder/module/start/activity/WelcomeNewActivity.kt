/*
 * Startup screen that makes app init wait for the policy dialog: once agreed, appViewModel.init
 * runs, its initDone triggers welcomeViewModel.load, and loadState then opens MainActivity or
 * GuideBActivity according to isGuideShown and finishes. The process-wide companion flags
 * sInitStarted and sLoadStarted keep init and load from running twice when the activity is
 * recreated with its retained view models. They are cleared on a fresh launch or a real destroy.
 */
package com.solnero.androidrecorder.module.start.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import com.solnero.androidrecorder.data.usecase.RequestServerTimeUseCase
import com.solnero.androidrecorder.module.login.dialog.PolicyDialog
import com.solnero.androidrecorder.module.main.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ActivityWelcomeNewBinding
import app.navigation.GotoActivityUtil
import app.prefs3.ProfileSettings

/**
 * 欢迎界面
 */
@AndroidEntryPoint
class WelcomeNewActivity : Hilt_WelcomeNewActivity(), PolicyDialog.PolicyListener {

    private lateinit var mBinding: ActivityWelcomeNewBinding
    private lateinit var mPolicyDialog: PolicyDialog

    private val appViewModel by viewModels<WelcomeAppViewModel>()
    private val welcomeViewModel by viewModels<WelcomeViewModel>()

    companion object {
        // Kept across recreation in the same process, so the retained view models are not started twice.
        private var sInitStarted = false
        private var sLoadStarted = false
    }

    /**
     * Always false; this screen starts app init itself from onAgreed.
     */
    override fun isAppInitRequired(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 以 BROUGHT_TO_FRONT 方式启动时直接结束
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        // A null bundle means a fresh launch rather than a restore, so both guards are cleared.
        if (savedInstanceState == null) {
            sInitStarted = false
            sLoadStarted = false
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        mBinding = ActivityWelcomeNewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        onInitListener()
        onInitData()
    }

    override fun onInitListener() {
        mPolicyDialog = PolicyDialog(this).apply {
            setPolicyListener(this@WelcomeNewActivity)
        }

        if (mPolicyDialog.isAgreed()) {
            // A restored instance whose init already began skips onAgreed, so appViewModel.init is
            // not repeated.
            if (!sInitStarted) onAgreed()
        } else {
            mPolicyDialog.show()
        }
    }

    override fun onInitData() {
        // LiveData delivers its last value again to this new observer after recreation;
        // sLoadStarted keeps load from starting a second time.
        appViewModel.initDone.observe(this) {
            if (!sLoadStarted) {
                sLoadStarted = true
                welcomeViewModel.load()
            }
        }
        welcomeViewModel.loadState.observe(this) {
            // Any emitted value leads here; the Boolean itself is not checked.
            repository.registerUseCase(RequestServerTimeUseCase())
            if (ProfileSettings.instance.isGuideShown) {
                startActivity(MainActivity.getIntent(this))
            } else {
                GuideBActivity.start(this)
            }
            finish()
        }
    }

    override fun onAgreed() {
        // Set before init so that a recreation while init runs does not call it again.
        sInitStarted = true
        appViewModel.init(this)
    }

    override fun onDestroy() {
        // The view models are kept only across a configuration change; otherwise they are
        // cleared, so the next start must run init and load again.
        if (!isChangingConfigurations) {
            sInitStarted = false
            sLoadStarted = false
        }
        super.onDestroy()
    }

    override fun onUserAgreementClick() {
        GotoActivityUtil.gotoHelpWebPage(this)
    }

    override fun onPrivacyPolicyClick() {
        GotoActivityUtil.gotoUserCenterWebPage(this)
    }

    override fun onExit() {
        finish()
    }
}
