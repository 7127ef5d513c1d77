/*
 * Sends text, web pages and local files to WeChat through an IWXAPI held in the companion's shared
 * api field. attachCallback stores a WXApiCallback and either reports the existing api at once or
 * registers a new one via WxApiManager, which overwrites the shared field and notifies the
 * callback. Each share method first checks that WeChat is installed, showing a toast otherwise. It
 * then builds a WXMediaMessage with the app logo as a PNG thumbnail, wraps it in a
 * SendMessageToWX.Req with a time-based transaction and the scene from ShareScene, and sends it.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solnero.androidrecorder.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import scene.ShareScene
import ui.toast.ToastManager
import app.util.Logger
import wechat.WxApiManager
import java.io.ByteArrayOutputStream

class WeChatShareModel {

    private var callback: WXApiCallback? = null

    fun registerApi(context: Context, appId: String) {
        val api = WxApiManager.getInstance().createApi(context, appId)
        // Writes the companion field, so every instance and all the static share methods use this
        // api from now on.
        WeChatShareModel.api = api
        // Only the callback attached to this instance is told; if registerApi runs before
        // attachCallback, nobody is notified.
        callback?.onApiReady(api)
    }

    /**
     * 保存回调的方法，当api初始化完毕，就会调用
     * @param callback 回调
     */

    fun attachCallback(context: Context, callback: WXApiCallback) {
        this.callback = callback
        // The null check decides between creating and registering a fresh api and reusing the one
        // already held.
        if (api == null) {
            registerApi(context, "YOUR_WECHAT_APP_ID")
        } else {
            // Reported synchronously, so the caller may receive onApiReady before attachCallback
            // returns.
            callback.onApiReady(api)
        }
    }


    interface WXApiCallback {
        /**
         * api初始化完毕
         *
         * @param api api实例
         */
        fun onApiReady(api: IWXAPI)
    }

    companion object {
        /**
         * Initialised when the companion is first loaded, from whatever api WxApiManager holds at
         * that moment; registerApi replaces it later.
         */
        var api = WxApiManager.getInstance().getApi()

        private fun makeTransaction(webpage: String): String {
            // Appends the current millisecond time to the prefix, e.g. "pdf" at time 1234 gives
            // "pdf1234", so repeated requests get distinct transaction ids.
            return webpage + System.currentTimeMillis()
        }

        private fun getThumbResId(): Int {
            return R.drawable.ic_logo
        }

        /**
         * context is not used; the toast goes through ToastManager and the caller simply stops on
         * false.
         */
        private fun checkInstalled(context: Context): Boolean {
            if (!api.isWXAppInstalled) {
                ToastManager.showTextResourceAlt(R.string.error_weixin_not_install)
                return false
            }
            return true
        }

        fun bitmapToPng(bmp: Bitmap, needRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 does not change the output.
            bmp.compress(
                Bitmap.CompressFormat.PNG,
                100,
                output
            )
            // Recycling happens after compression, so the bytes are complete; the caller must not
            // use bmp again when needRecycle is true.
            if (needRecycle) {
                bmp.recycle()
            }
            val result = output.toByteArray()
            // Closing a ByteArrayOutputStream does not affect the bytes already copied out, so any
            // error is ignored.
            try {
                output.close()
            } catch (e: Exception) {
                //no-op
            }
            return result
        }

        fun shareLocalFile(
            context: Context,
            path: String,
            title: String,
            description: String,
            filetype: String,
            judge: ShareScene
        ) {
            if (!checkInstalled(context)) {
                return
            }
            Logger.info("WeChatShareModel", "微信分享本地文件");

            val fileObject = WXFileObject()
            fileObject.filePath = path
            val msg = WXMediaMessage(fileObject)
            msg.title = title
            msg.description = description
            // The decoded logo bitmap is recycled inside bitmapToPng right after encoding.
            val thumb = BitmapFactory.decodeResource(context.resources, getThumbResId())
            msg.thumbData = bitmapToPng(thumb, true)
            val req = SendMessageToWX.Req()
            // Here the transaction is prefixed with filetype, whereas shareText and shareWebpage
            // use the bare time.
            req.transaction = makeTransaction(filetype)
            req.message = msg
            req.scene =judge.scene
            api.sendReq(req)
        }

        fun shareText(context: Context, text: String, judge: ShareScene) {
            if (!checkInstalled(context)) {
                return
            }
            //初始化WXTextObject对象
            val textObj = com.tencent.mm.opensdk.modelmsg.WXTextObject()
            textObj.text = text

            //用WXTextObject对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage()
            msg.mediaObject = textObj
            // The text also serves as the description, since no title is set for text messages
            // here.
            msg.description = text

            //构造一个Req
            val thumb = BitmapFactory.decodeResource(context.resources, getThumbResId())
            msg.thumbData = bitmapToPng(thumb, true)
            val req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString() //transaction字段用于唯一标识一个请求
            req.message = msg
            req.scene = judge.scene

            //调用api接口，发送数据到微信
            api.sendReq(req)
        }

        fun shareWebpage(
            context: Context,
            url: String,
            title: String,
            description: String,
            judge: ShareScene
        ) {
            if (!checkInstalled(context)) {
                return
            }
            val webpageObject = WXWebpageObject()
            webpageObject.webpageUrl = url
            val msg = WXMediaMessage(webpageObject)
            msg.title = title
            msg.description = description
            val thumb = BitmapFactory.decodeResource(context.resources, getThumbResId())
            msg.thumbData = bitmapToPng(thumb, true)
            val req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            req.scene = judge.scene
            api.sendReq(req)
        }
    }
}
