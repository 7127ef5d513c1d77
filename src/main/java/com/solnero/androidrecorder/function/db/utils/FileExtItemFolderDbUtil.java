/*
 * Holds only a log tag string and declares no methods.
 */
package com.solnero.androidrecorder.function.db.utils;

public class FileExtItemFolderDbUtil {
    private String tag = "FileExtItemFolderDbUtil";

}
