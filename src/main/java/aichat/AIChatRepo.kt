/*
 * Builds one signed chat request per call and posts it with a blocking OkHttp call on the IO
 * dispatcher. The streamed events become a flow of results: one per data event, then a final ended
 * marker. The call in progress is shared through currentCall, which cancelStream may read from
 * another thread. When the stream ends without an error event, the joined outputs are written onto
 * the recording. updateAIResult then saves them and derives the keyword string from the summary
 * with extractKeywords.
 */
package aichat

import app.config.ServerClock
import app.config.UrlConfig
import app.net.ApiServiceManager
import app.net.SignUtils
import app.prefs3.AppSettings
import app.prefs3.UserSession
import com.google.gson.Gson
import com.solnero.androidrecorder.aichat.entity.AIChatData
import com.solnero.androidrecorder.aichat.entity.AIChatError
import com.solnero.androidrecorder.aichat.entity.AIChatMessage
import com.solnero.androidrecorder.aichat.entity.AIChatResult
import com.solnero.androidrecorder.aichat.entity.ChatSSERequest
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import text.hash.HashUtils

/**
 * The AI rewriting (summary, polish) side of a recording. Keywords of a summary are taken from
 * its keyword line ("Keywords: a, b, c" or "关键词：a、b、c") and kept as one comma-separated
 * string, the form FileExtItem.aiSummaryKeywords is read in.
 *
 * The rewriting itself is a signed [ChatSSERequest] (model "32k") posted to the API host, whose
 * answer streams back as server-sent events: "id:", "event:" and "data:" lines ending in a blank
 * line, data being an [AIChatData] (output, stop, index) or, for event "error", an [AIChatError].
 */
class AIChatRepo {

    /** The open stream, so cancelStream can end it. */
    @Volatile
    private var currentCall: Call? = null

    fun getAIChatResult(
        fileExtItem: FileExtItem,
        type: RewriteMode,
        promptPrefix: String,
        promptSuffix: String,
        textFromAudio: String,
        history: String,
        isStreaming: Boolean,
        model: String,
        strict: Int,
        topP: Float,
        temperature: Float,
        system: String,
        strictAudit: Int
    ): Flow<AIChatResult> = flow {
        // Null when signed out; the account, usertoken and user_id fields are then left out of
        // both the signed map and the request.
        val user = if (UserSession.getInstance().isLoggedIn()) UserSession.getInstance().getUserInfo() else null
        // The map holds exactly the fields that are signed, and the request below reads its values
        // back from it, so what is signed and what is sent agree.
        val params = LinkedHashMap<String, Any>()
        params["deviceid"] = AppSettings.getInstance().getUuid()
        params["timestamp"] = ServerClock.getInstance().getServerTime()
        params["productinfo"] = PRODUCT_INFO
        user?.let {
            params["account"] = it.username
            params["usertoken"] = it.usertoken
            params["user_id"] = it.uid
        }
        params["strict_audit"] = strictAudit
        params["prompt"] = promptPrefix + textFromAudio + promptSuffix
        if (history.isNotEmpty()) params["history"] = history
        // A negative topP or temperature, like an empty history or system, means omitted: with
        // topP = -1f no top_p is signed and the request's top_p is null.
        if (topP >= 0) params["top_p"] = topP
        if (temperature >= 0) params["temperature"] = temperature
        if (system.isNotEmpty()) params["system"] = system
        params["model"] = model
        params["strict"] = strict
        val request = ChatSSERequest(
            deviceid = params["deviceid"] as String,
            timestamp = params["timestamp"] as Long,
            productinfo = PRODUCT_INFO,
            datasign = HashUtils.getMD5(SignUtils.signParams(params)),
            account = user?.username,
            usertoken = user?.usertoken,
            user_id = user?.uid,
            strict_audit = strictAudit,
            prompt = params["prompt"] as String,
            history = params["history"] as String?,
            top_p = params["top_p"] as Float?,
            temperature = params["temperature"] as Float?,
            system = params["system"] as String?,
            model = model,
            strict = strict
        )
        // Gson writes no null fields by default, so omitted options are absent from the JSON
        // rather than null.
        val body = Gson().toJson(request).toRequestBody("application/json; charset=utf-8".toMediaType())
        // For RewriteMode.SUMMARY with streaming the query is ?type=summary&stream=1.
        val httpRequest = Request.Builder()
            .url(UrlConfig.getApiHost() + CHAT_PATH + "?type=" + type.name.lowercase() + "&stream=" + (if (isStreaming) 1 else 0))
            .header("Accept", "text/event-stream")
            .post(body)
            .build()
        // execute blocks, which flowOn(Dispatchers.IO) keeps off the collector's thread.
        val call = ApiServiceManager.getInstance().getRetrofit().callFactory().newCall(httpRequest)
        // Stored before execute so that cancelStream can end the call while it is still waiting or
        // reading.
        currentCall = call
        try {
            // use closes the response on every exit, including the early returns below.
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    // A non-2xx reply yields one error result; nothing is parsed or saved.
                    emit(AIChatResult(isError = true, error = AIChatError(response.code, response.message)))
                    return@use
                }
                val reader = response.body!!.charStream().buffered()
                var id = ""
                // An event without an event line counts as message; the value is reset after each
                // dispatched event.
                var event = "message"
                val data = StringBuilder()
                // Segment ids: chunks with stop 0, 1, 0 get 0, 0, 1, and the final ended result
                // carries 1.
                var segment = 0
                val answer = StringBuilder()
                while (true) {
                    val line = reader.readLine()
                    // A blank line dispatches the pending event; at end of stream (null) any
                    // leftover data is dispatched before the loop breaks.
                    if (line == null || line.isEmpty()) {
                        if (data.isNotEmpty()) {
                            // An error event ends the flow at once; the partial answer is neither
                            // stored nor saved.
                            if (event == "error") {
                                emit(AIChatResult(isError = true, error = Gson().fromJson(data.toString(), AIChatError::class.java)))
                                return@use
                            }
                            val chunk = Gson().fromJson(data.toString(), AIChatData::class.java)
                            answer.append(chunk.output)
                            emit(AIChatResult(message = AIChatMessage(id, event, chunk), segmentId = segment))
                            if (chunk.stop == 1) segment++
                            data.setLength(0)
                            event = "message"
                        }
                        if (line == null) break
                        continue
                    }
                    when {
                        // Field values are trimmed. Several data lines of one event are joined
                        // with nothing between them, and other lines are ignored. The id carries
                        // over to later events until a new id line arrives.
                        line.startsWith("id:") -> id = line.substring(3).trim()
                        line.startsWith("event:") -> event = line.substring(6).trim()
                        line.startsWith("data:") -> data.append(line.substring(5).trim())
                    }
                }
                // The finished answer is kept on the recording (the tab shows, copies and exports it from there).
                when (type) {
                    RewriteMode.SUMMARY -> fileExtItem.aiSummaryResult = answer.toString()
                    RewriteMode.POLISH -> fileExtItem.aiPolishResult = answer.toString()
                }
                // Runs for either mode and recomputes the keywords from the stored summary.
                updateAIResult(fileExtItem)
                // Emitted only after the save has finished.
                emit(AIChatResult(segmentId = segment, isAllEnded = true))
            }
        } finally {
            // Cleared however the stream ends: success, error event or cancel.
            currentCall = null
        }
    }.flowOn(Dispatchers.IO)

    /** Ends the stream that is open, if any; its flow then fails and the caller marks it stopped. */
    fun cancelStream() {
        // An OkHttp cancel makes the blocked execute or read throw an IOException; with no stored
        // call this does nothing.
        currentCall?.cancel()
    }

    /** Saves the item's AI summary, keywords and polish result. */
    suspend fun updateAIResult(fileExtItem: FileExtItem) = withContext(Dispatchers.IO) {
        // Keywords come from aiSummaryResult whichever mode just ran, so a polish save keeps them
        // in step with the summary.
        fileExtItem.aiSummaryKeywords = extractKeywords(fileExtItem.aiSummaryResult)
        FileExtItemDbUtil.update(fileExtItem)
    }

    fun extractKeywords(summaryText: String?): String {
        if (summaryText.isNullOrBlank()) {
            return ""
        }
        // The first line that starts with a keyword label, once stripped of leading #, *, - and
        // spaces, is used; no such line gives an empty string.
        val line = summaryText.lineSequence()
            .map { it.trim().trimStart('#', '*', '-', ' ') }
            .firstOrNull { KEYWORD_LINE.containsMatchIn(it) }
            ?: return ""
        // Worked example: "- Keywords: a, b, a." becomes "a, b, a.", splits into a, b, a (trailing
        // period trimmed), and after distinct returns "a,b"; "关键词：录音、会议。" returns "录音,会议".
        val list = KEYWORD_LINE.replace(line, "")
            .split(SEPARATORS)
            .map { it.trim().trim('*', '。', '.') }
            .filter { it.isNotEmpty() }
            .distinct()
        return list.joinToString(",")
    }

    companion object {
        private const val CHAT_PATH = "api/v4/chatsse"
        /**
         * Sent as productinfo and signed with the other fields.
         */
        private const val PRODUCT_INFO = "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8"
        /**
         * Matches Keyword or Keywords in any case, or the Chinese labels, followed by an ASCII or
         * full-width colon, anchored at the line start.
         */
        private val KEYWORD_LINE = Regex("^(关键词|关键字|Keywords?)\\s*[:：]\\s*", RegexOption.IGNORE_CASE)
        /**
         * ASCII and full-width commas and semicolons, plus the ideographic enumeration comma.
         */
        private val SEPARATORS = Regex("[,，、;；]")
    }
}
