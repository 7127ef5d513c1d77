/*
 * Turns a private recording share into a text message and sends it through QQ, the system share
 * sheet, WeChat Moments or WeChat chat, chosen by the share type. share first builds the message
 * from the bean, then dispatches; any other type builds the message and does nothing with it. The
 * QQ and WeChat models are created lazily on first use and kept per ShareManager instance. Each
 * path skips sending when the activity is no longer alive.
 */
package app.share4

import android.app.Activity
import app.base64.Base64Utils
import app.config.UrlConfig
import app.share.QQShareModel
import app.share.WeChatShareModel
import app.share2.LogExporter
import app.audio2.AudioFileDuration
import com.google.gson.Gson
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.network.beans.cloud.share.H5ShareCloudFileBean
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.blankj.utilcode.util.ActivityUtils
import scene.ShareScene
import java.io.File

class ShareManager {

    private val weChatShare by lazy { WeChatShareModel() }
    private val qqShare by lazy { QQShareModel() }

    fun share(
        activity: Activity,
        type: EnShareFunctionModelType,
        privateShareBean: PrivateShareBean
    ) {
        val audioShareContentDescription = buildShareContent(privateShareBean)

        when (type) {
            EnShareFunctionModelType.QQ -> {
                shareToQq(activity, audioShareContentDescription)
            }

            EnShareFunctionModelType.SYSTEM -> {
                shareToSystem(activity, audioShareContentDescription)
            }

            EnShareFunctionModelType.FRIENDS -> {
                shareToWeChatMoments(activity, audioShareContentDescription)
            }

            EnShareFunctionModelType.WECHAT -> {
                shareToWeChatFriends(activity, audioShareContentDescription)
            }

            else -> {
            }
        }
    }

    /**
     * The link carries the file's tag, URL, size and duration as JSON, Base64 encoded, in a
     * content query parameter; the message adds the extraction code and a seven-day validity note.
     */
    private fun buildShareContent(bean: PrivateShareBean): AudioShareBean {
        // 构建分享内容
        val cloudFileBean = H5ShareCloudFileBean()
        val file = File(bean.item.filePath)
        cloudFileBean.apply {
            sharetag = bean.shareTag
            shareurl = bean.shareUrl
            // File.length() gives 0 when the file is missing, so the size field then reads 0.
            size = file.length()
            duration = AudioFileDuration.getDuration(file)
        }


        val encodeBase64 = Base64Utils.encodeBase64(Gson().toJson(cloudFileBean))
        // Line breaks are removed so the encoded text stays on one line inside the URL.
        val content = encodeBase64.replace("\n", "")

        //私密链接分享地址
        var translateUrl = UrlConfig.getPrivateLinkUrl() + "?content=" + content
        val shareUrl = translateUrl
        val shareContent =
            "好友用私密链接分享了一段录音给你，快点开看看吧：\n" + "链接：" + shareUrl + " \n" +
                    "提取码：" + bean.shareCode + "  \n" + "有效期：7天"

        // The URL, the file name and the full message are passed in that order; the system share
        // later reads title and description from this bean.
        return AudioShareBean(shareUrl, file.name, shareContent)
    }

    private fun shareToQq(activity: Activity, audioShareContentDescription: AudioShareBean) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        getQqShare().shareText(activity, audioShareContentDescription.description)
    }

    private fun shareToSystem(activity: Activity, audioShareContentDescription: AudioShareBean) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        LogExporter.shareBySystem(
            activity,
            audioShareContentDescription.title,
            audioShareContentDescription.description
        )
    }

    private fun shareToWeChatMoments(
        activity: Activity,
        audioShareContentDescription: AudioShareBean
    ) {
        // The send waits for the WeChat API callback, and the activity is checked when it arrives,
        // since it may have finished in between.
        getWeChatShare().attachCallback(activity, object : WeChatShareModel.WXApiCallback {
            override fun onApiReady(iwxapi: IWXAPI) {
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return
                }
                WeChatShareModel.shareText(
                    activity, audioShareContentDescription.description,
                    ShareScene.WE_CHAT_MOMENT
                )
            }
        })
    }

    private fun shareToWeChatFriends(
        activity: Activity,
        audioShareContentDescription: AudioShareBean
    ) {
        getWeChatShare().attachCallback(activity, object : WeChatShareModel.WXApiCallback {
            override fun onApiReady(iwxapi: IWXAPI) {
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return
                }
                // Same as the Moments path except for the scene passed.
                WeChatShareModel.shareText(
                    activity, audioShareContentDescription.description,
                    ShareScene.WE_CHAT_FRIEND
                )
            }
        })
    }

    @JvmName("qqShareModel")
    private fun getQqShare(): QQShareModel {
        return qqShare
    }

    @JvmName("weChatShareModel")
    private fun getWeChatShare(): WeChatShareModel {
        return weChatShare
    }
}
