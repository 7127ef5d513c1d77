package app.request

import app.core.UseCaseRegistry
import app.net.ApiServiceManager
import app.prefs3.AppContext
import app.prefs3.AppSettings
import app.util.Logger
import channel.ChannelResolver
import com.google.gson.Gson
import com.solnero.androidrecorder.data.usecase.ocpc.OcpcResultUseCase
import com.solnero.androidrecorder.network.repository.net.OcpcService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Asks the server which ad source (utm source) brought this device, stores it as the ad channel
 * and announces OcpcResultUseCase. The guide goes on either way: [postRequest]'s block always runs,
 * on the main thread, once the request ends.
 */
class UserSourceOcpcRequest {

    private val tag = "UserSourceOcpcReq"

    fun postRequest(done: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = ApiServiceManager.getInstance().baseOcpcRetrofit
                    .create(OcpcService::class.java)
                val params = linkedMapOf<String, Any?>(
                    "deviceid" to AppSettings.getInstance().uuid,
                    "channel" to ChannelResolver.getChannel(AppContext.context)
                )
                val body = Gson().toJson(params)
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                val result = service.getOcpc(body)
                if (result != null && result.code == 10000 && !result.utm_source.isNullOrEmpty()) {
                    AppSettings.getInstance().setAdChannel(result.utm_source)
                }
                UseCaseRegistry.getInstance().registerUseCase(OcpcResultUseCase())
            } catch (e: Exception) {
                Logger.e(tag, "utm source request failed: $e")
            }
            done()
        }
    }

    /** The older guide's name for [postRequest]. */
    fun request(done: () -> Unit) = postRequest(done)
}
