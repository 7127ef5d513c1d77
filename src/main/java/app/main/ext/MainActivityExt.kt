/*
 * Main-activity helpers: one forwards a serialized review item from an Intent as a broadcast, and
 * the other launches a coroutine on the IO dispatcher.
 */
package app.main.ext

import android.content.Intent
import app.broadcast.BroadcastSender
import app.util.Logger
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** 读取 Intent 中的 key.data 参数并分发，返回是否存在该参数 */
fun readReviewArg(intent: Intent, source: String): Boolean {
    val writer = intent.getSerializableExtra("key.data")
    if (writer != null) {
        Logger.e("", " $source $writer")
        // The cast throws ClassCastException if the extra exists but is not an AudioReviewArgItem.
        BroadcastSender.sendAudioDetail(writer as AudioReviewArgItem)
        return true
    }
    return false
}

/** 启动一个空的全局协程 */
fun requestProductInfo() {
    GlobalScope.launch(Dispatchers.IO) {}
}
