/*
 * Shows whether the account has a bound phone number and lets the user start one-key binding when
 * it has none. The label is refreshed at setup and again whenever the UserInfoBeanUseCase stream
 * emits. VIP info is refreshed after a successful bind result from loginModel and, after a 300 ms
 * delay, on every resume. Activity results are forwarded to loginModel, and onDestroy clears
 * pending delayed work and releases loginModel.
 */
package com.solnero.androidrecorder.module.other.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import app.auth.LoginType
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ToolbarLayoutBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.prefs3.UserSession
import app.util.Logger

/**
 * Hilt supplies loginModel and vipInfoRequest during super.onCreate, so they can be used only
 * after that call.
 */
@AndroidEntryPoint
class AccountSecurityActivity : Hilt_AccountSecurityActivity() {

    @Inject
    lateinit var loginModel: LoginModel

    @Inject
    lateinit var vipInfoRequest: VipInfoRequest

    private val TAG = "AccountSecurityActivity"
    private lateinit var binding: ToolbarLayoutBinding

    fun onInitView() {
        subscribeEvents()
    }

    override fun onInitListener() {
        binding.bottomBar.titleText.setText(R.string.str_account)
        refreshBindMobile()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The binding must exist before onInitView and onInitListener read it; the subscriptions are
     * set up before the first label refresh and before the click listeners are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onInitView()
        onInitListener()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.bottomBar.backButton.setOnClickListener { view ->
            view.closeActivity(this)
        }
        binding.container.setOnClickListener { view ->
            view.onOneKeyBind()
        }
    }

    private fun View.onOneKeyBind() {
        // The click is tracked every time, but the bind use case is registered only when
        // UserSession has no login account, so tapping an already bound account does nothing more.
        trackHdEventButtonClick(this@AccountSecurityActivity, R.string.str_bottom_tab_account, R.string.str_account_title, R.string.str_account_bind_one_key_phone)
        if (!UserSession.getInstance().hasLoginAccount()) {
            repository.registerUseCase(
                OneKeyOperateUseCase(
                    LoginType.OneKeyBind,
                    AccountSecurityActivity::class.java.simpleName
                )
            )
        }
    }

    override fun onDestroy() {
        // Passing null removes every pending callback, including the delayed resume refresh, so
        // that refresh cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        loginModel.release()
        super.onDestroy()
    }

    private fun View.closeActivity(activity: AccountSecurityActivity) {
        activity.finish()
    }

    private fun subscribeEvents() {
        // Subscribing on the IO scheduler and observing on the main thread lets refreshBindMobile
        // update views on the UI thread.
        repository.observeExisting(UserInfoBeanUseCase::class.java).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                Logger.e(TAG, "subscribeUserInfoBean ${it.source}")
                refreshBindMobile()
            }.apply { addDisposable(this) }

        // No scheduler is set here, so refreshVipInfo runs on whichever thread emits the bind
        // result, and only SUCCESS triggers it.
        loginModel.getBindResultSubject().subscribe {
            if (it == EnResultType.SUCCESS) {
                refreshVipInfo()
            }
        }.apply { addDisposable(this) }

        loginModel.subscribeOnActivityCreate()
    }

    /**
     * Created while the activity is constructed, so it posts to the looper of the thread that
     * builds the activity.
     */
    private val handler: Handler = Handler()
    override fun onResume() {
        super.onResume()

        // Each resume posts a new 300 ms refresh, so resuming twice within that window queues two
        // refreshes.
        handler.postDelayed({
            onResumeRefresh()
        }, 300)

    }

    private fun onResumeRefresh() {
        refreshVipInfo()
    }

    private fun refreshBindMobile() {
        val isBindMobile = UserSession.getInstance().hasLoginAccount()
        // A bound account is shown with its number in a fixed gray, and an unbound one shows the
        // bind prompt in the accent color.
        if (isBindMobile) {
            Logger.e(TAG, "refreshBindMobile isBindMobile ")
            binding.titleText.text = UserSession.getInstance().loginAccount
            binding.titleText.setTextColor(Color.parseColor("#666666"))
        } else {
            Logger.e(TAG, "refreshBindMobile false ")
            binding.titleText.setText(R.string.str_bind_mobile)
            binding.titleText.setTextColor(ContextCompat.getColor(this, com.mobile.auth.R.color.colorAccent))
        }
    }

    fun refreshVipInfo() {
        // Both the resume path and the bind success path pass through this check, and a request is
        // made only when vipInfoRequest.enabled is false.
        if (vipInfoRequest.enabled) {
            return
        }
        vipInfoRequest.refreshVipInfo("账户与安全")
    }
}
