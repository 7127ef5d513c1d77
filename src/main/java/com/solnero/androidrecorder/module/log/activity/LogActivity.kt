/*
 * Lists log files and lets the user open or clear them. onCreate takes the log source from a
 * LogUseCase left in the UseCaseRegistry. It then gathers files from the HdLog folder in the
 * external cache or from the Sensors tracker's logger, and hands the activity's own files list to
 * FileListAdapter. Tapping a row opens LogDetailActivity with that file's path, while the second
 * button deletes logs from the same source and closes the screen.
 */
package com.solnero.androidrecorder.module.log.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.LogUseCase
import com.solnero.sensors.SensorsTrackerFactory
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.core.UseCaseRegistry
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ButtonListBinding
import app.databinding.ItemLogFileBinding
import media.util.FileUtils2
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class LogActivity : Hilt_LogActivity(),
    AdapterView.OnItemClickListener {

    private lateinit var mBinding: ButtonListBinding
    @Inject lateinit var transientDataProvider: UseCaseRegistry
    /**
     * Set only in onCreate; 1 selects the HdLog folder, and it stays 0 (tracker logs) when no
     * LogUseCase was registered.
     */
    private var logSource: Int = 0
    private var fileAdapter: FileListAdapter? = null
    /**
     * This is the same list instance the adapter wraps, so clearing it through the adapter also
     * empties this field.
     */
    private val files = mutableListOf<File>()
    private var logDir: File? = null


    /**
     * Button one closes the screen and button two clears the logs; each handler reports the click
     * to the analytics helper after acting.
     */
    private fun bindClickListeners() {
        mBinding.buttonOne.setOnClickListener { onBackClick(it) }
        mBinding.buttonTwo.setOnClickListener { onClearClick(it) }
    }

    @SensorsDataInstrumented
    fun onBackClick(view: View) {
        exit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onClearClick(view: View) {
        clearLogs()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun exit() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ButtonListBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        if (transientDataProvider.isRegistered(LogUseCase::class.java)) {
            // removeUseCase takes the LogUseCase out of the registry, so the value is consumed
            // once; its first component becomes the source.
            val (value) = transientDataProvider.removeUseCase(LogUseCase::class.java)!!
            logSource = value
        }
        val cacheDir = getExternalCacheDir()!!
        logDir = File(cacheDir.absolutePath + File.separator + "HdLog")
        val listView = findViewById<ListView>(R.id.logFileListView)
        // 1 lists the files of the HdLog cache folder, any other value the tracker's own logs
        val logFiles = if (logSource == 1) {
            logDir!!.listFiles()
        } else {
            SensorsTrackerFactory.getSensorsTracker().trackLogger.trackLog
        }
        // Either source may yield null or an empty array, which leaves the list empty; a 60-byte
        // file is dropped while a 61-byte one is shown.
        if (!logFiles.isNullOrEmpty()) {
            for (file in logFiles) {
                // skips files that hold next to nothing
                if (file.length() > 60) {
                    files.add(file)
                }
            }
        }
        fileAdapter = FileListAdapter(this, files)
        listView.adapter = fileAdapter
        listView.onItemClickListener = this
        bindClickListeners()
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // position indexes files in the order the source listed them; the path is read back under
        // the same "filePath" key by LogDetailActivity.
        val logFile = fileAdapter?.getItem(position)
        val menuIntent = Intent(this, LogDetailActivity::class.java)
        menuIntent.putExtra("filePath", logFile?.absolutePath)
        startActivity(menuIntent)
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }

    private class FileListAdapter(
        private val context: Context,
        private val mList: MutableList<File>
    ) : BaseAdapter() {

        override fun getCount(): Int {
            return mList.size
        }

        override fun getItem(position: Int): File {
            return mList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Inflates a new row on every call and shows only the file name.
            val binding = ItemLogFileBinding.inflate(LayoutInflater.from(context), parent, false)

            val file = getItem(position)
            binding.fileNameView.text = file.name

            return binding.root
        }

        fun clear2() {
            mList.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * For source 1 every file in HdLog is deleted, including ones too small to have been listed;
     * otherwise the tracker's logger clears its own logs. The screen then closes.
     */
    fun clearLogs() {
        if (logSource == 1) {
            val logFiles = logDir?.listFiles()
            if (logFiles != null) {
                for (logFile in logFiles) {
                    FileUtils2.deleteFile(logFile)
                }
            }
        } else {
            SensorsTrackerFactory.getSensorsTracker().trackLogger.clear()
        }
        fileAdapter?.clear2()
        finish()
    }

}
