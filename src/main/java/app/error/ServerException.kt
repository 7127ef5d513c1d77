/*
 * A server-reported error whose code can trigger a logout or a server-time request as it is built.
 * Its message prefers a local string resource named after the code over the server's own text.
 */
package app.error

import app.core.UseCaseRegistry
import app.prefs3.AppContext
import app.prefs3.UserSession
import com.solnero.androidrecorder.data.usecase.RequestServerTimeUseCase
import kotlin.math.abs

class ServerException(msg: String, val code2: Int) : AppException(msg, code2) {

    /**
     * 服务端返回的原始错误文案
     */
    val rawMessage: String = msg
    override val message: String
        get() {
            val uniqueName = "_${getCode()}"
            val stringId = resolveStringId(
                if (getCode() < 0) "_n${abs(getCode())}" else uniqueName
            )
            return if (stringId == 0) {
                // 找不到对应id，使用服务端的原始文案
                rawMessage
            } else {
                // 找到对应id，使用本地文案
                AppContext.context.resources.getString(stringId)
            }
        }

    /**
     * Runs on construction, so creating the exception with these codes logs out or registers the
     * use case even if it is never thrown.
     */
    init {
        when (code2) {
            // 执行登出操作
            -22001, -22002 -> UserSession.getInstance().logout()

            // 请求服务端时间
            11108, 11120, 11129 -> {
                UseCaseRegistry.getInstance().registerUseCase(RequestServerTimeUseCase())
            }
        }
    }

    private fun resolveStringId(name: String): Int {
        return AppContext.context.resources.getIdentifier(
            name,
            "string",
            AppContext.context.packageName
        )
    }
}
