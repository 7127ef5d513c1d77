/*
 * Shares content to QQ in two ways: shareText sends a plain-text ACTION_SEND intent aimed at QQ's
 * JumpActivity through a chooser, and shareWebLink builds a link-card Bundle and hands it to the
 * Tencent SDK. The Tencent instance is created on the first web-link share and kept in mTencent
 * for later calls. The class itself is the IUiListener for SDK shares, so results only reach the
 * four callbacks below, which just log.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import app.util.Logger

class QQShareModel : IUiListener {

    private var mTencent: Tencent? = null
    private val TAG = "QQShareModel"

    fun shareText(context: Context, content: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
        shareIntent.type = "text/plain"
        try {
            shareIntent.setClassName(
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"
            )
            // If launching the chooser throws, the catch starts shareIntent itself, which by then
            // already carries the QQ component.
            val intent = Intent.createChooser(shareIntent, "选择分享途径")
            intent?.let {
                context.startActivity(it)
            }
        } catch (e: Exception) {
            context.startActivity(shareIntent)
        }
    }

    private fun doShareToQQ(context: Activity, params: Bundle) {
        // Does nothing while mTencent is still null; only shareWebLink sets it.
        mTencent?.shareToQQ(context, params, this)
    }

    /**
     * @param context activity
     * @param url     分享后点击内容跳转到的链接
     * @param title   分享卡片名称
     * @param description 描述
     */
    fun shareWebLink(
        context: Activity,
        url: String,
        title: String,
        description: String
    ) {
        if (mTencent == null) {
            // The application context is passed so the cached instance does not hold on to the
            // calling Activity.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.applicationContext)
        }
        val params = Bundle()

        // req_type 1 together with title, summary and targetUrl describes a web-link card for
        // shareToQQ.
        params.putInt(
                "req_type",
                1
            )
            params.putString("title", title)
            params.putString("summary", description)
            params.putString("targetUrl", url)
            params.putString("cflag", "其它附加功能")

        // The share call is posted to the main looper, so it runs on the UI thread even when
        // shareWebLink is called from another thread.
        Handler(Looper.getMainLooper()).post { doShareToQQ(context, params) }
    }

    override fun onComplete(o: Any) {
        Logger.error(TAG, "onComplete ")
    }

    override fun onError(uiError: UiError) {
        Logger.error(TAG, "onError ")
    }

    override fun onCancel() {
        Logger.error(TAG, "onCancel ")
    }

    override fun onWarning(i: Int) {
        Logger.debug(TAG, "onWarning "+i)
    }
}
