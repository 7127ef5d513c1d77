/*
 * Shows a web page in a WebView, taking its URL, title and type from a WebViewUseCase fetched from
 * the repository; with no URL the activity finishes at once. When the URL's host equals one fixed
 * host, DomainStatusCache.resolveUrl rewrites it before loading: at once if the policy is agreed,
 * otherwise inside the checkDomains callback. onInitListener wires the title bar and then calls
 * setupWebView, which configures settings, the JavaScript bridge and clients, then loads the URL.
 * The back key and the title bar back button share backCount, so at most four history steps are
 * taken before the screen is left.
 */
package com.solnero.androidrecorder.module.webview.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.databinding.WebViewBinding
import app.domain.DomainStatusCache
import app.prefs3.AppSettings
import app.util.Logger
import app.webbridge.WebViewJsBridge
import channel.ChannelChecks
import com.solnero.androidrecorder.data.usecase.WebViewUseCase
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("CheckResult", "SetJavaScriptEnabled")
class WebViewActivity : BaseActivity() {
    private val tag = WebViewActivity::class.java.simpleName
    private var url: String? = ""
    private var title = ""
    private var type:Int = 0
    /**
     * Counts consecutive goBack steps; reset to 0 whenever the limit is hit or there is no history
     * left.
     */
    private var backCount=0
    private lateinit var binding: WebViewBinding

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the use case is absent or null, url stays "" and the emptiness check below finishes
        // the activity.
        if (repository.isRegistered(WebViewUseCase::class.java)) {
            val pUseCase = repository.removeUseCase(
                WebViewUseCase::class.java
            )
            if (pUseCase != null) {
                url = pUseCase.url
                title = pUseCase.title
                type = pUseCase.type
            }
        }
        // isEmpty is true for both null and "", and the return keeps the layout from being
        // inflated for a page that will not load.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        val currentUrl = url ?: ""
        val currentHost = DomainStatusCache.getHost2(currentUrl)
        val domainCheckHost = "h5.apphost.example"
        // Types 100, 101 and 106 select a fixed page name and isHttps false; e.g. type 101 gives
        // isHttps false and "privacy_policy.html", while type 5 gives isHttps true and a null page
        // name.
        val isHttps = type != 100 && type != 101 && type != 106
        val pageName = when (type) {
            100 -> "user_agreement.html"
            101 -> "privacy_policy.html"
            106 -> "vip_pay_agreement.html"
            else -> null
        }
        // Only URLs on this exact host are rewritten; any other URL is loaded as given.
        if (currentHost == domainCheckHost) {
            if (AppSettings.getInstance().isPolicyAgreed) {
                url = DomainStatusCache.resolveUrl(currentUrl, pageName, isHttps)
                initView()
                onInitListener()
            } else {
                // Setup waits for the checkDomains callback, so if it is never invoked, the title
                // bar is not wired and no page loads.
                lifecycleScope.launch(Dispatchers.Main) {
                    DomainStatusCache.checkDomains(isHttps) {
                        url = DomainStatusCache.resolveUrl(currentUrl, pageName, isHttps)
                        initView()
                        onInitListener()
                    }
                }
            }
        } else {
            initView()
            onInitListener()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with deep history, presses one to four step back; the fifth resets
            // backCount to 0 and falls through to the default handling even though history
            // remains.
            if (binding.webView.canGoBack() && backCount<4) {
                backCount++
                binding.webView.goBack()
                true
            } else {
                backCount=0
                super.onKeyDown(keyCode, event)
            }
        } else super.onKeyDown(keyCode, event)
    }
    override fun initView() {

    }

    public override fun onInitListener() {
        binding.titleBar.titleText.text = title
        // Same four-step rule as onKeyDown, except that this button finishes the activity directly
        // instead of deferring to super.
        binding.titleBar.backButton.setOnClickListener(View.OnClickListener { view ->
            if (binding.webView.canGoBack() && backCount<4) {
                backCount++
                binding.webView.goBack()
            } else {
                backCount = 0
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        // Called after the title bar is set because setupWebView hands titleText to the JavaScript
        // bridge.
        setupWebView(binding.webView)
    }
    @SuppressLint("JavascriptInterface")
    private fun setupWebView(myWebView: WebView) {
        val mWebSettings = myWebView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebSettings.safeBrowsingEnabled = true
        }

        myWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        mWebSettings.javaScriptEnabled = true
        myWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Page scripts reach WebViewJsBridge through the global name "android"; it gets the title
        // view and the initial title.
        myWebView.addJavascriptInterface(
            WebViewJsBridge(this, binding.titleBar.titleText, title),
            "android"
        )
        myWebView.settings.setSupportZoom(true) //支持缩放
        // Fixing textZoom at 100 keeps page text from scaling with the system font size.
        myWebView.settings.textZoom = 100
        //开启 DOM storage API 功能
        mWebSettings.domStorageEnabled = true

        myWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.e(tag, "onPageFinished " + view.title)
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Create a dialog to inform the user about the certificate error.
                if (ChannelChecks.isFeatureDisabled()) {
                    showSslErrorDialog(view, handler, error)
                } else {
                    handler.cancel() //证书错误时中断链接
                }
            }
        }
        myWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(
                view: WebView,
                title: String
            ) { //web页面的title不为空时，修改默认标题
                super.onReceivedTitle(view, title)
                // The page title is used only when no title was passed in, it is non-empty and it
                // is not one fixed placeholder; one specific URL-like title is replaced by a fixed
                // label.
                if (this@WebViewActivity.title.length == 0 && title.length > 0 && title != "工具页面") {
                    val isWxcomfort =
                        title == "https://support.weixin.qq.com/cgi-bin/mmsupportacctnodeweb-bin/pages/RYiYJkLOrQwu0nb8"
                    if (isWxcomfort) {
                        binding.titleBar.titleText.text = "微信OpenSDK"
                    } else {
                        binding.titleBar.titleText.text = title
                    }
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }
        }
        // Uses the final url, which may have been rewritten in onCreate; JSHookAop.loadUrl gets
        // the same URL just before the WebView loads it.
        url?.let {
            JSHookAop.loadUrl(myWebView, it)
            myWebView.loadUrl(it)
        }
    }

    fun showSslErrorDialog(view: WebView?, handler: SslErrorHandler, error: SslError) {
        val builder = AlertDialog.Builder(this)

        // Handle different SSL error cases
        val message: String = when (error.primaryError) {
            SslError.SSL_DATE_INVALID -> "The date of the certificate is invalid"
            SslError.SSL_EXPIRED -> "The certificate has expired."
            SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
            SslError.SSL_INVALID -> "A generic error occurred"
            SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
            SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."

            // Unknown error
            else -> "A generic error occurred"
        }

        val errorMessage = "$message Do you want to continue anyway?"
        builder.setTitle("SSL Certificate Error")
        builder.setMessage(errorMessage)

        // Reached only through the positive button, which calls it with 0 as the button index.
        val onClickListener =
            DialogInterface.OnClickListener { _, _ ->
                handler.cancel() // A page whose certificate fails is not loaded
            }
        // Each button first settles the handler, then reports the click to SensorsData.
        builder.setPositiveButton(
            "OK",
            DialogInterface.OnClickListener { dialog, which ->
                onClickListener.onClick(dialog, 0)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            })
        builder.setNegativeButton(
            "Cancel",
            DialogInterface.OnClickListener { dialog, which ->
                handler.cancel()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        )

        // Create the Dialog and show it.
        val pdlg = builder.create()
        pdlg.show()
    }

}
