/*
 * Collects a Boolean flow: on true it updates a file item for the chosen recognition language,
 * saves it, records the tab click and starts transcription; on false it only calls
 * BroadcastSender.sendDomainUnused.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.broadcast.BroadcastSender
import app.recognize.trackTabClick
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.setRecognizeLanguage
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal class RecognizeLanguageCollector(
    private val item: FileExtItem,
    private val fragment: FileFragment,
    private val bean: RecognizeLanguageBean,
    private val tabIndex: Int
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {

            val file = File(item.filePath)
            FileFragment.updateFileName(fragment, item, file.name)
            item.state = "0"
            FileFragment.recognizeAdapterOf(fragment).add(bean)

            // createTime is overwritten with the current wall-clock time before the update below,
            // so the saved record carries this new time.
            item.createTime = System.currentTimeMillis()

            // Marks the item as dealt with and not highlighted, stores the chosen language, and
            // persists every field changed above through update() in one chain.
            item.setFileDealState(true)
                .setFileHighLightState(false).setRecognizeLanguage(bean.language).also {
                    it.update()
                }

            // The refresh runs after update(), so it follows the changes just written.
            fragment.refreshLocalItem(item)
            trackTabClick(
                FileFragment.activityOf(fragment),
                tabIndex,
                bean.language
            )


            // Reset speaker split before transcribing again
            FileFragment.recorverItemOf(fragment).speakersplit = 0
            fragment.audioToSrtRequest.startTranscription(
                item,
                bean.language,
                FileFragment.recorverItemOf(fragment)
            )
        } else {
            BroadcastSender.sendDomainUnused()
        }
    }
}
