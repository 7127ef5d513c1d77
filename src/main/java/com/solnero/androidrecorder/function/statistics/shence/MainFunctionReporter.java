/*
 * Measures how long a named task ran and hands the elapsed milliseconds, the result and a fresh
 * HdContextProperties to HdSensorsExtUtil.trackMainFunctionTask. Callers either pass both
 * timestamps to onReport, or call onStart and later onStop with the same path, which share the
 * start times kept in one map. The map is not synchronized, and onStop never removes an entry.
 */
package com.solnero.androidrecorder.function.statistics.shence;

import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdTaskResult;

import java.util.HashMap;

public class MainFunctionReporter {
    private static final String TAG = "MainFunctionReporter";
    /**
     * Maps a task path to the wall-clock start time, in milliseconds, taken by onStart.
     */
    private final HashMap<String, Long> hashMap = new HashMap<>();

    public static MainFunctionReporter getInstance() {
       return SingletonHolder.instance;
    }

    public void onReport(String path, HdTaskResult result, long startTime, long stopTime) {
        // For example, start 1000 and stop 1500 reports 500 ms, while a zero start or a stop not
        // after the start reports nothing.
        if (startTime > 0 && (stopTime > startTime)) {
            HdSensorsExtUtil.trackMainFunctionTask(path,
                stopTime - startTime, result,
                new HdContextProperties());
        }
    }

    public void onStart(String path) {
        // A second onStart for the same path overwrites the earlier time.
        hashMap.put(path, System.currentTimeMillis());
    }


    public void onStop(String path, HdTaskResult result) {
        Long startTime = hashMap.get(path);
        long stopTime = System.currentTimeMillis();
        // A path never started gives null, so nothing is reported; because the entry stays, a
        // second onStop reports again from the same start.
        if (startTime != null && startTime > 0 && (stopTime > startTime)) {
            HdSensorsExtUtil.trackMainFunctionTask(path,
                stopTime - startTime, result,
                new HdContextProperties());
        }
    }

    /**
     * 单例模型
     */
    protected static class SingletonHolder {
        /**
         * The holder's initializer runs on the first getInstance call, which creates the single
         * instance lazily.
         */
        static MainFunctionReporter instance = new MainFunctionReporter();

        private SingletonHolder() {
        }
    }

    private MainFunctionReporter() {

    }
}
