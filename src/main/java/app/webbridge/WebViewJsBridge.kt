/*
 * Exposes three methods to a page's JavaScript through @JavascriptInterface, so the page can set
 * the title bar, open the account security screen or close the hosting activity.
 */
package app.webbridge

import android.app.Activity
import android.webkit.JavascriptInterface
import android.widget.TextView
import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.R

internal class WebViewJsBridge(
    private val mActivity: Activity,
    private val tv: TextView, // 标题View
    private val fixedTitle: String // 设置固定的标题
) {
    @JavascriptInterface
    fun updateWebViewActivityTitle(title: String) {
        // 固定标题为注销账号时不使用H5传来的标题
        val title1 = mActivity.getString(R.string.cancel_account)
        // JavaScript calls arrive off the UI thread, so the text view is updated through
        // runOnUiThread.
        mActivity.runOnUiThread { tv.text = if (this.fixedTitle == title1) title1 else title }
    }

    @JavascriptInterface
    fun fdUserAccountLoginOut() {
        GotoActivityUtil.gotoAccountSecurityActivity(mActivity)
    }

    @JavascriptInterface
    fun jsCloseWebViewActivity() {
        mActivity.finish()
    }
}
