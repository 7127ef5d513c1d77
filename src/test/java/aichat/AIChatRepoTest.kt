/*
 * Robolectric tests of AIChatRepo. A shared helper builds chat params from one fixed transcript
 * and collects every emitted result into a list. One test checks a streamed summary and the
 * keywords saved to the database; the other checks a single non-streamed polish part.
 */
package aichat

import com.solnero.androidrecorder.aichat.entity.AIChatParams
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AI summary and polish of a transcript: the signed chat request streams back from the backend
 * stand-in (stubs/server) in parts, and the summary's keywords are saved with the recording.
 */
@RunWith(RobolectricTestRunner::class)
class AIChatRepoTest {

    /**
     * The double space, the lowercase sentence starts and the missing period before the newline
     * are what the polish test expects to see rewritten.
     */
    private val transcript = "the budget meeting went well.  the budget was approved by the board\nnext steps follow"

    /**
     * runBlocking collects the whole flow, so the list holds every result through the last one.
     * The prompt suffix is empty, and every other setting comes from the AIChatParams built here.
     */
    private fun ask(repo: AIChatRepo, item: FileExtItem, mode: RewriteMode, streaming: Boolean) = runBlocking {
        val p = AIChatParams("Rewrite this: ", "", transcript)
        repo.getAIChatResult(item, mode, p.promptPrefix, p.promptSuffix, p.textFromAudio, p.history, streaming,
            p.model, p.strict, p.topP, p.temperature, p.system, p.strictAudit).toList()
    }

    @Test
    fun summaryStreamsInPartsAndItsKeywordsAreSaved() {
        val item = FileExtItem().setFilePath("/sdcard/Recorder/budget.m4a").setFileType("RECORDER")
        // The item is stored first so that updateAIResult and queryNewestItemData find its row.
        FileExtItemDbUtil.insertOrReplace(item)
        val repo = AIChatRepo()

        val results = ask(repo, item, RewriteMode.SUMMARY, streaming = true)
        assertTrue(results.none { it.isError })
        assertTrue("streamed in several parts", results.count { it.message != null } > 2)
        assertTrue(results.last().isAllEnded)
        // The parts are joined in arrival order to form the full summary, which also serves as the
        // failure message.
        val summary = results.mapNotNull { it.message?.data?.output }.joinToString("")
        assertTrue(summary, summary.contains("Keywords: budget"))

        item.aiSummaryResult = summary
        runBlocking { repo.updateAIResult(item) }
        // Reading the item back from the database checks what updateAIResult saved, not the
        // in-memory field.
        assertTrue(FileExtItemDbUtil.queryNewestItemData(item).aiSummaryKeywords!!.startsWith("budget"))
    }

    @Test
    fun polishWithoutStreamingComesInOnePart() {
        val results = ask(AIChatRepo(), FileExtItem(), RewriteMode.POLISH, streaming = false)
        val parts = results.mapNotNull { it.message?.data }
        // Without streaming, exactly one message result carries data, and it is marked with stop
        // 1.
        assertEquals(1, parts.size)
        assertEquals(1, parts[0].stop)
        assertTrue(parts[0].output, parts[0].output.endsWith("went well. The budget was approved by the board. Next steps follow."))
    }
}
