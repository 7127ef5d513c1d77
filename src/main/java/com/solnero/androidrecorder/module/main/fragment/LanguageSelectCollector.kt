/*
 * Collects the main ViewModel's waitTwoSeconds flow. Each value goes to a
 * RecognizeLanguageCollector built from this item, fragment, language bean and index.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean

/**
 * 语言选择收集器：收集主 ViewModel 返回的 Flow
 */
internal class LanguageSelectCollector(
    private val fragment: FileFragment,
    private val item: FileExtItem,
    private val bean: RecognizeLanguageBean,
    private val index: Int
) {
    suspend fun run() {
        // run suspends until the flow completes.
        fragment.mainViewModel.waitTwoSeconds()
            .collect(RecognizeLanguageCollector(item, fragment, bean, index))
    }
}
