/*
 * Starts the AlvaZa audio engine on demand and never lets InitializeException escape.
 * isInitialized() returns the state read before it tries to initialize, so the call that first
 * starts the engine still returns false.
 */
package audio2

import app.prefs3.AppContext
import app.util.Logger
import com.alvaza.AlvaZa
import com.alvaza.exception.InitializeException
import media.util.FileUtils2

object AudioInitializer {
    /**
     * 初始化 AlvaZa 音频相关环境
     */
    fun initialize() {
        try {
            if (!AlvaZa.isInitialized()) {
                AlvaZa.initialize(
                    AppContext.context,
                    FileUtils2.getDirPath(AppContext.context, "ve"),
                    "YOUR_ALVAZA_APP_KEY",
                    "",
                    "YOUR_ALVAZA_APP_SECRET",
                    false
                )
            }
        } catch (e: InitializeException) {
            // The failure is only logged, with an empty tag, so AlvaZa stays uninitialized and the
            // next isInitialized() call tries again.
            Logger.e("", "音频播放器初始化错误：${e.message}")
        }
    }

    /**
     * 检查 AlvaZa 是否已初始化，未初始化时会尝试初始化
     * 
     * @return Boolean - 调用时已初始化返回 true，否则返回 false
     */
    fun isInitialized(): Boolean {
        val initialized = AlvaZa.isInitialized()
        if (!initialized) {
            initialize()
        }
        return initialized
    }
}
