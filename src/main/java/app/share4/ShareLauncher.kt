/*
 * Shares a public share link to one target. The link is built once from the bean's item and the
 * bean, and a type switch then sends it to QQ, the system share sheet, WeChat Moments or WeChat
 * friends. Every target uses the recording's file name as its title. Before any share call the
 * activity is checked to be alive; on the WeChat paths that check waits until the API is ready.
 * Types outside these four do nothing.
 */
package app.share4

import android.app.Activity
import app.share.AudioStateListener
import app.share.QQShareModel
import app.share.WeChatShareModel
import app.share.WeChatShareModel.WXApiCallback
import app.share2.LogExporter
import app.util.isActivityAlive
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.tencent.mm.opensdk.openapi.IWXAPI
import scene.ShareScene
import java.io.File

/**
 * 按分享目标（QQ、系统分享、微信朋友圈、微信好友）分享公开分享链接
 */
class ShareLauncher {

    //分享URL构建
    private val urlBuilder by lazy { AudioStateListener() }
    /**
     * Providers are created lazily on first use and kept for the life of this launcher, so
     * repeated shares reuse them.
     */
    private val weChatShareProvider: WeChatShareModel by lazy { WeChatShareModel() }
    private val qqShareProvider: QQShareModel by lazy { QQShareModel() }

    private fun shareToQq(activity: Activity, item: FileExtItem, shareUrl: String) {
        if (activity.isActivityAlive()) {
            qqShareProvider.shareWebLink(
                context = activity,
                url = shareUrl,
                title = File(item.filePath).name,
                description = activity.getString(R.string.share_description_1)
            )
        }
    }

    /**
     * The system share sends the share_to text followed directly by the URL, with the recording's
     * file name as fileName.
     */
    private fun shareToSystem(activity: Activity, item: FileExtItem, shareUrl: String) {
        if (activity.isActivityAlive()) {
            LogExporter.shareFile(
                context = activity,
                fileName = File(item.filePath).name,
                content = activity.getString(R.string.share_to) + shareUrl
            )
        }
    }

    private fun shareToWeChatMoments(activity: Activity, item: FileExtItem, shareUrl: String) {
        // The share waits for onApiReady from attachCallback. The activity is checked again at
        // that point, because it may have closed while the API was getting ready.
        weChatShareProvider.attachCallback(activity, object : WXApiCallback {
            override fun onApiReady(api: IWXAPI) {
                if (activity.isActivityAlive()) {
                    // This goes through the static shareWebpage rather than the api passed in. The
                    // two WeChat paths differ only in the scene value.
                    WeChatShareModel.shareWebpage(
                        context = activity,
                        url = shareUrl,
                        title = File(item.filePath).name,
                        description = activity.getString(R.string.share_description_1),
                        judge = ShareScene.WE_CHAT_MOMENT
                    )
                }
            }
        })
    }

    private fun shareToWeChatFriends(activity: Activity, item: FileExtItem, shareUrl: String) {
        weChatShareProvider.attachCallback(activity, object : WXApiCallback {
            override fun onApiReady(api: IWXAPI) {
                if (activity.isActivityAlive()) {
                    WeChatShareModel.shareWebpage(
                        context = activity,
                        url = shareUrl,
                        title = File(item.filePath).name,
                        description = activity.getString(R.string.share_description_1),
                        judge = ShareScene.WE_CHAT_FRIEND
                    )
                }
            }
        })
    }


    /**
     * 分享数据准备开始
     */
    fun share(activity: Activity,
              type: EnShareFunctionModelType,
              publicShareBean: PublicShareBean
    ) {

        //分享链接构建
        val shareUrl = urlBuilder.buildShareUrl(publicShareBean.item, publicShareBean)

        // 分享链接构建完成后，接下来进行对分享目标的分享行为
        when (type) {
            EnShareFunctionModelType.QQ -> {
                shareToQq(activity, publicShareBean.item, shareUrl)
            }

            EnShareFunctionModelType.SYSTEM -> {
                shareToSystem(activity, publicShareBean.item, shareUrl)
            }

            // FRIENDS goes to WeChat Moments, while WECHAT goes to WeChat friends.
            EnShareFunctionModelType.FRIENDS -> {
                shareToWeChatMoments(activity, publicShareBean.item, shareUrl)
            }

            EnShareFunctionModelType.WECHAT -> {
             shareToWeChatFriends(activity, publicShareBean.item, shareUrl)
            }

            else -> {
                // 其他分享类型不做处理
            }
        }
    }

}
