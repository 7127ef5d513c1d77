/*
 * Shows the Google Pay purchase screen, with a four-image banner, a back button, and toasts and
 * progress dialogs driven by two view models. onCreate sets up data binding and creates
 * GooglePayViewModel through GooglePayViewModelFactory before it calls initData, initView and
 * initRequest, because those read the lateinit binding and view model. A true value from
 * getNeedLoginLiveData starts Google sign-in. Its result returns through onActivityResult, is
 * processed on the io scheduler and is reported on the main thread. A subscription to user-info
 * changes closes the screen with a success toast once the user has bought Google Pay.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.account.manager.UserInfoManager
import com.solnero.androidrecorder.common.exception.AuthException
import com.solnero.androidrecorder.common.ext.livedata.observer.ProgressObserver
import com.solnero.androidrecorder.config.app.feature.FeatureFlags
import com.solnero.androidrecorder.data.ui.ProgressDialogBean
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.databinding.ActivityGooglePayBinding
import com.solnero.androidrecorder.error.ErrorMapper
import com.solnero.androidrecorder.function.google.GoogleLoginViewModel
import com.solnero.androidrecorder.function.image.glide.GlideImageLoader
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.repository.TransientDataProvider
import com.solnero.androidrecorder.util.Logger
import com.solnero.androidrecorder.util.res.ResourceFormatter
import com.solnero.androidrecorder.util.ui.ActivityUtils
import com.solnero.androidrecorder.view.banner.PayBanner
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@AndroidEntryPoint
class GooglePayActivity : Hilt_GooglePayActivity(), PayPageHost {
    private lateinit var googlePayViewModel: GooglePayViewModel
    private lateinit var binding: ActivityGooglePayBinding
    private val viewModel: GoogleLoginViewModel by viewModels()
    /**
     * Holds the subscription for the latest sign-in result; onDestroy disposes it so that a late
     * result does not reach a destroyed activity.
     */
    private var loginDisposable: Disposable? = null
    /**
     * Starts processing and returns true only when requestCode is a sign-in request. Otherwise it
     * returns false and does nothing. Success goes to onLoginSuccess and any error goes to
     * onLoginError, both on the main thread.
     */
    private fun handleLoginResult(requestCode: Int, data: Intent?): Boolean {
        if (GoogleLoginViewModel.isSignInRequest(requestCode)) {
            loginDisposable = viewModel.handleSignInResult(requestCode, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loginResultBean: LoginResultBean ->
                    onLoginSuccess(loginResultBean)
                }, { throwable: Throwable ->
                    onLoginError(throwable)
                })
            return true
        }
        return false
    }

    override fun initData() {
        super.initData()
        googlePayViewModel.getToastLiveData().j(this) {
            showToast(it)
        }
        // Only true starts sign-in; onLoggedInChanged ignores false.
        googlePayViewModel.getNeedLoginLiveData().j(this) {
            onLoggedInChanged(it)
        }

        subscribeGoogleLoginProgress()
        subscribePayProgress()
        subscribeUserInfoBean()
    }

    override fun initView() {
        super.initView()
        initBanner(binding.bannerPay)
        binding.ivBack.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onCancelClick(v: View?) {
        onBackPressed()
    }

    private fun onLoggedInChanged(it: Boolean) {
        if (it) {
            viewModel.signIn(this)
        }
    }

    private fun initBanner(banner: PayBanner) {
        val imgList = mutableListOf<Any>()
        val resList = mutableListOf<Int>()
        // Four drawable ids, so the page count set below is 4. setPageCount is called after
        // start().
        resList.add(R.drawable.img_google_pay_banner_1)
        resList.add(R.drawable.img_google_pay_banner_2)
        resList.add(R.drawable.img_google_pay_banner_3)
        resList.add(R.drawable.img_google_pay_banner_4)
        banner.setImages(resList)
        banner.setOnItemClickListener { position -> OnBannerClick(position) }
        banner.setImageLoader(GlideImageLoader())
        banner.start()
        banner.setPageCount(resList.size)
        banner.setIndicatorPaddingBottom(29)
    }

    private fun OnBannerClick(position: Int) {
        Logger.e("GooglePayActivity", "OnBannerClick $position")
    }

    /*
    显示登陆进度
     */
    private fun subscribeGoogleLoginProgress() {
        viewModel.getLoginProgressLiveData()
            .j(this, object : ProgressObserver<ProgressDialogBean>() {
                override fun onChanged(progressDialogBean: ProgressDialogBean?) {
                    // A null bean is ignored. Otherwise the dialog is shown or hidden only while
                    // ActivityUtils.isAlive reports this activity as alive.
                    if (progressDialogBean == null) {
                        return
                    }
                    if (ActivityUtils.isAlive(this@GooglePayActivity)) {
                        if (progressDialogBean.show) {
                            showProgress(this@GooglePayActivity, progressDialogBean.msg)
                        } else {
                            hideProgress()
                        }
                    }
                }
            })
    }

    /*
    显示支付进度
     */
    private fun subscribePayProgress() {
        googlePayViewModel.getPayProgressLiveData()
            .j(this, object : ProgressObserver<ProgressDialogBean>() {
                override fun onChanged(progressDialogBean: ProgressDialogBean?) {
                    // Uses the same null and alive checks as the login progress observer, so
                    // either flow can show or hide the shared progress dialog.
                    if (progressDialogBean == null) {
                        return
                    }
                    if (ActivityUtils.isAlive(this@GooglePayActivity)) {
                        if (progressDialogBean.show) {
                            showProgress(this@GooglePayActivity, progressDialogBean.msg)
                        } else {
                            hideProgress()
                        }
                    }
                }
            })
    }

    private fun showToast(text: String) {
        ToastUtils.showText(text)
    }

    private fun onLoginError(throwable: Throwable) {
        // A bean with show false makes the observer in subscribeGoogleLoginProgress call
        // hideProgress, which closes the login dialog before the error toast appears.
        viewModel.getLoginProgressLiveData().q(ProgressDialogBean("", false))
        // AuthException gets a fixed account-not-found message. Any other error is mapped by
        // ErrorMapper, and its message is inserted into the generic error string and logged.
        if (throwable is AuthException) {
            ToastUtils.showRes(R.string.error_account_not_found)
        } else {
            val error = ErrorMapper.map(throwable)
            ToastUtils.showText(ResourceFormatter.getString(R.string.error_common, error.message))
            Logger.e("GooglePayActivity", "" + error.message)
        }
    }

    private fun onLoginSuccess(loginResultBean: LoginResultBean) {
        // Hides the login progress in the same way as onLoginError, then confirms success.
        viewModel.getLoginProgressLiveData().q(ProgressDialogBean("", false))
        ToastUtils.showRes(R.string.google_pay_login_success)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_google_pay)
        binding.setLifecycleOwner(this)

        // The factory receives this activity as its PayPageHost. The view model is then attached
        // to the page context and bound to the layout.
        googlePayViewModel = ViewModelProvider(
            this,
            GooglePayViewModelFactory(application, this)
        )[GooglePayViewModel::class.java]
        googlePayViewModel.attach(getPageContext())
        binding.setViewModel(googlePayViewModel)

        initData()
        initView()
        initRequest()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sign-in results are handled only while the Google login feature flag is on.
        if (FeatureFlags.isGoogleLoginEnabled()) {
            handleLoginResult(requestCode, data)
        }
    }

    override fun onDestroy() {
        // Disposing before super keeps a pending sign-in result from reaching onLoginSuccess or
        // onLoginError after destruction.
        loginDisposable?.dispose()
        super.onDestroy()
    }

    /*
    订阅用户信息变化
     */
    private fun subscribeUserInfoBean() {
        val subscribe =
            TransientDataProvider.getInstance().useCaseObservable(UserInfoBeanUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.e("GooglePayActivity", "subscribeUserInfoBean ${it.source}")
                    // Each emission rechecks the purchase state. If the user has bought Google
                    // Pay, a success toast is shown and onBackPressed leaves the screen; otherwise
                    // the emission is only logged.
                    val userHasBuyGoogle = UserInfoManager.getInstance().hasBoughtGooglePay()
                    if (userHasBuyGoogle) {
                        ToastUtils.showRes(R.string.google_pay_buy_success)
                        onBackPressed()
                        return@subscribe
                    }
                }
        // The subscription is passed to addDisposable instead of being kept in a field.
        addDisposable(subscribe)
    }
}
