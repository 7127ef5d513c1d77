/*
 * Times one task and reports it once to HdSensorsUtil.trackTask as cancelled, successful or
 * failed. Each onTaskStart overload builds a task name from file names and passes it to the String
 * overload, which records a nanosecond start time. The first cancel, complete or fail call after a
 * start sends the elapsed seconds and ends the task. Later outcome calls, or ones made before any
 * start, do nothing, and after one is reported the reporter can start another task.
 */
package com.solnero.androidrecorder.function.statistics.shence

import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdTaskResult
import media.util.toLowerCaseName
import java.io.File

class HdTaskReporter(hdAName: String) {

    var hdAName: String = hdAName
    private var reported = false
    var hdTaskName: String = ""
        private set
    private var start: Long = 0L
    private var taskStarted = false

    /**
     * 计算任务执行时间
     */
    private fun getHdTaskElapsed(): Float {
        val end = System.currentTimeMillis()
        val end2 = System.nanoTime()
        // Nanoseconds since start turned into seconds, e.g. 2,500,000,000 ns gives 2.5f.
        val timeDiff = end2 - start
        val elapsed = timeDiff / 1000000000.0f
        return elapsed
    }

    fun onTaskCancel() {
        if (!taskStarted) {
            return
        }
        if (reported) {
            return
        }
        // Setting both flags first means any later outcome call returns early, so the task is
        // tracked once.
        reported = true
        taskStarted = false
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Cancelled, HdContextProperties())
    }

    fun onTaskComplete() {
        if (!taskStarted) {
            return
        }
        if (reported) {
            return
        }
        reported = true
        taskStarted = false
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Success, HdContextProperties())
    }

    fun onTaskFail() {
        if (!taskStarted) {
            return
        }
        if (reported) {
            return
        }
        reported = true
        taskStarted = false
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Fail, HdContextProperties())
    }

    fun onTaskStart(file: File) {
        val filename = file.toLowerCaseName()
        onTaskStart(filename)
    }

    fun onTaskStart(list: List<String>) {
        var filenames = ""
        list.forEach {
            // Names are joined with "+" and no leading separator, so names x and y give "x+y"; an
            // empty list gives an empty task name.
            filenames += if (filenames.isEmpty()) {
                File(it).toLowerCaseName()
            } else {
                "+${File(it).toLowerCaseName()}"
            }
        }
        onTaskStart(filenames)
    }

    fun onTaskStart(file: File, destFile: File) {
        // Source and destination names are joined with "-", giving "src-dest".
        val filename = "${file.toLowerCaseName()}-${destFile.toLowerCaseName()}"
        onTaskStart(filename)
    }

    fun onTaskStart(hdTaskName: String) {
        // A start while a task is running is ignored, keeping the first name and start time.
        if (taskStarted) {
            return
        }
        reported = false
        taskStarted = true
        start = System.nanoTime()
        this.hdTaskName = hdTaskName
    }
}
