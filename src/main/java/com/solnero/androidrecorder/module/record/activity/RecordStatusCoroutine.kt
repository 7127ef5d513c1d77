/*
 * Collects the view model's record status flow with RecordStatusCollector, suspending while
 * collecting.
 */
package com.solnero.androidrecorder.module.record.activity

/**
 * Collect record status flow
 */
internal suspend fun RecordAndTranslatingActivity.collectRecordStatus() {
    viewModel.recordStatusFlow().collect(RecordStatusCollector)
}
