package com.solnero.androidrecorder.module.start.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import com.solnero.androidrecorder.data.usecase.RequestServerTimeUseCase
import com.solnero.androidrecorder.module.login.dialog.PolicyDialog
// import com.solnero.androidrecorder.module.main.activity.MainActivity // stay-out: P4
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
    }

    override fun isAppInitRequired(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 以 BROUGHT_TO_FRONT 方式启动时直接结束
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // Returns before inflating, so mBinding and the dialog are never set up on this path.
            finish()
            return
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

        // Once consent is stored the dialog is skipped; otherwise init waits for onAgreed from the
        // dialog.
        if (mPolicyDialog.isAgreed()) {
            onAgreed()
        } else {
            mPolicyDialog.show()
        }
    }

    override fun onInitData() {
        // onAgreed may already have run in onInitListener; LiveData still delivers the latest
        // value once this observer is active.
        appViewModel.initDone.observe(this) {
            welcomeViewModel.load()
        }
        // Any posted value navigates; finishing keeps back from returning to this screen.
        welcomeViewModel.loadState.observe(this) {
            repository.registerUseCase(RequestServerTimeUseCase())
            if (ProfileSettings.instance.isGuideShown) {
                // startActivity(MainActivity.getIntent(this)) // stay-out: P4
            } else {
                GuideBActivity.start(this)
            }
            finish()
        }
    }

    override fun onAgreed() {
        appViewModel.init(this)
    }

    override fun onUserAgreementClick() {
        GotoActivityUtil.gotoHelpWebPage(this)
    }

    override fun onPrivacyPolicyClick() {
        GotoActivityUtil.gotoUserCenterWebPage(this)
    }

    /**
     * Declining the policy closes the screen without running init.
     */
    override fun onExit() {
        finish()
    }
}
