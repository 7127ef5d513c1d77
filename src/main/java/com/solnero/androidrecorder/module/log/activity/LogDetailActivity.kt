/*
 * Shows the contents of one log file and lets the user export it; the path arrives in the
 * "filePath" extra set by LogActivity.
 */
package com.solnero.androidrecorder.module.log.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solnero.sensors.SensorsTrackerFactory
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.databinding.ActivityLogDetailBinding
import app.share2.LogExporter
import java.io.File

class LogDetailActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityLogDetailBinding
    private var filePath: String? = null

    private fun loadFilePath() {
        filePath = intent.getStringExtra("filePath")
    }

    private fun showLogDetail() {
        // Content is read through the tracker's logger, whichever source the path came from.
        mBinding.logContentView.text =
            SensorsTrackerFactory.getSensorsTracker().trackLogger.getTrackLogDetail(filePath)
        mBinding.exportButton.setOnClickListener { onExportClick(it) }
    }

    @SensorsDataInstrumented
    private fun onExportClick(view: View) {
        exportLog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun exportLog() {
        // Exports the same path that is shown on screen and passes a fixed error message text to
        // the exporter.
        LogExporter.exportFile(this, File(filePath), "导出log错误")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLogDetailBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // Must run before showLogDetail, which reads filePath.
        loadFilePath()
        showLogDetail()
    }

}
