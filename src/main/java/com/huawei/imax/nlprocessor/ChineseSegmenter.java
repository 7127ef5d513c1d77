/*
 * Starts and stops an NLProcessor, building its data and log paths from the given directories.
 * Paths are passed as UTF-8 bytes, and a nonzero return from either call is only logged, so
 * callers cannot see a failure.
 */
package com.huawei.imax.nlprocessor;

import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ChineseSegmenter {
    private NLProcessor nlProcessor = new NLProcessor();

    public void initSystem(String modelPath, String logPath) throws UnsupportedEncodingException {
        // For example, modelPath "/data/models" gives "/data/models/CBG_DATA".
        String dataPath = modelPath + File.separator + "CBG_DATA";
        logPath = logPath + File.separator + "log";
        int ret = this.nlProcessor.InitNLPOR(1, dataPath.getBytes("UTF-8"), logPath.getBytes("UTF-8"));
        // Any nonzero code is logged as an error and not thrown, so a failed init goes unnoticed
        // by the caller.
        if (ret != 0) {
            Log.e("ChineseSegmenter", "System init failed!");
        } else {
            Log.i("ChineseSegmenter", "System init success!");
        }
    }

    public void exitSystem() {
        int ret = this.nlProcessor.ExitNLPOR();
        if (ret != 0) {
            Log.e("ChineseSegmenter", "System exit error!");
        } else {
            Log.i("ChineseSegmenter", "System exit success.");
        }
    }
}
