/*
 * Sends in-process signals between screens and background work, mostly as LocalBroadcastManager
 * broadcasts built from AppContext.context. Only receivers registered with LocalBroadcastManager
 * in this process, under the same action string, get these broadcasts. Each sender is a stateless
 * static call, and the action strings and extra keys are the whole contract with receivers, so
 * renaming one silently stops delivery. Two senders register use-case objects on a UseCaseRegistry
 * instead of broadcasting. getFileExtItemExtra is the reading side for intents that carry a
 * FileExtItem under key.data. @JvmStatic lets Java callers write BroadcastSender.method()
 * directly.
 */
package app.broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.UseCaseRegistry
import app.prefs3.AppContext
import app.util.Logger
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RefreshAliTokenUseCase
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateBean
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateUseCase

object BroadcastSender {

    @JvmStatic
    fun sendAudioDetail(arg: AudioReviewArgItem) {
        val context: Context = AppContext.context
        val intent = Intent("action.to.file_fragment.audio_detail_activity")
        // The AudioReviewArgItem travels under the same key.data extra that sendUpdateFileItem
        // uses for a FileExtItem, so receivers must tell the two apart by action.
        intent.putExtra("key.data", arg)
        // sendBroadcast queues delivery on the main looper and returns whether any receiver
        // matched; every sender here ignores that result, so a missing receiver goes unnoticed.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendMainFragment() {
        val context: Context = AppContext.context
        val intent = Intent("action.to.main_fragment")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    @JvmStatic
    fun getFileExtItemExtra(intent: Intent): FileExtItem? {
        // A missing extra yields null, and casting null or an object of another class to
        // FileExtItem throws; both cases are caught and returned as null, so callers only need a
        // null check.
        return try {
            intent.getSerializableExtra("key.data") as FileExtItem
        } catch (exception: Exception) {
            null
        }
    }
    @JvmStatic
    fun sendTranslateTask(
        recognizeCache: String,
        item: FileExtItem
    ) {
        Logger.e("", "请求翻译状态 fanyi")
        var ctx: Context = AppContext.context
        var intent = Intent("broadcast.task.translate.add")
        // Receivers of this action read the item from data and the cache from shibieString, which
        // are different keys from the key.data used elsewhere in this object.
        intent.putExtra("data", item)
        intent.putExtra("shibieString", recognizeCache)
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
    }
    @JvmStatic
    fun sendStoragePermission() {
        val intent = Intent("com.hundun.record.AUTHORIZED_STORAGE_PERMISSION")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendMoveToOtherFolder() {
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(Intent(
            "cn.hd.move.to.other.folder"))
    }

    @JvmStatic
    fun sendCloudDownloadItem() {
        Logger.e("", "sendCloudDownloadItemBroadCast ")
        val intent =
            Intent("cn.hd.cloud.download.item")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendCreateNewItem() {
        val intent = Intent("cn.hd.create_new_item")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }
    @JvmStatic
    fun sendDeleteItem() {
        val intent = Intent("cn.hd.delete.item")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendDomainUnused() {
        Logger.e("MGC", "sendDomainUnUsedBroadCast ")
        val intent = Intent("cn.hd.domain.unused")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }
    @JvmStatic
    fun sendEnterBackground() {
        val intent = Intent("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendUpdateFileList() {
        val context: Context = AppContext.context
        val intent = Intent("cn.ExtItem.update.file.list")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendRefreshAliToken() {
        // Despite the send prefix, no broadcast goes out: a new RefreshAliTokenUseCase is
        // registered on the shared UseCaseRegistry instance, and any reaction depends on what
        // observes that registry.
        UseCaseRegistry.getInstance().registerUseCase(RefreshAliTokenUseCase())
    }
    @JvmStatic
    fun sendAliTokenFail() {
        val intent = Intent("com.hundun.ali.token.fail.record.action")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }
    @JvmStatic
    fun sendAliTokenContinue() {
        val intent = Intent("com.hundun.ali.token.continue.record.action")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }
    @JvmStatic
    fun sendRequestBaseUserInfo() {
        val mRequestBaseUserInfoRecevier = Intent("com.windspeed.audiototext.REQUEST_BASE_USER_INFO")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(mRequestBaseUserInfoRecevier)
    }

    @JvmStatic
    fun sendScreenOff() {
        val intent = Intent("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }

    /**
     * Sends no broadcast either. It registers a TaskStatusUpdateUseCase holding the bean on the given registry rather
     * than on UseCaseRegistry.getInstance(), so listeners must observe that same instance.
     */
    @JvmStatic
    fun sendTaskStatusUpdate(
        transientDataProvider: UseCaseRegistry,
        bean: FileExtItem,
        type: String,
        state: String,
        result: String
    ) {
        Logger.e("","sendTaskStatusUpdate state:" + state + " result:" + result)


        // The three strings pass into the bean unchanged, in type, state, result order; since all
        // are String, swapping arguments at a call site compiles and reaches observers mislabeled.
        transientDataProvider.registerUseCase(
            TaskStatusUpdateUseCase(
                TaskStatusUpdateBean(
                    bean,
                    type,
                    state,
                    result,
                )
            )
        )
    }

    @JvmStatic
    fun sendFileFragment() {
        val intent = Intent("com.solnero.to.FileFragment")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendUpdateHistoryFiles() {
        val intent = Intent("cn.solnero.update.history.files")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendBackgroundLoopStart() {
        val startIntent = Intent("com.hd.background.looper.start")
        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(startIntent)
    }
    @JvmStatic
    fun sendUpdateFileItem(item: FileExtItem) {
        val context: Context = AppContext.context
        val intent = Intent("cn.ExtItem.update.file.item")
        // Pairs with getFileExtItemExtra, which reads this item back from key.data on the
        // receiving side.
        intent.putExtra("key.data", item)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
