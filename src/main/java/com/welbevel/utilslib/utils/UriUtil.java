package com.welbevel.utilslib.utils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * File helpers by path: copy, delete, make folders and test for existence.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /** Copies srcFile to destFile, making destFile's folder; true on success. */
    public static boolean copyFile(File srcFile, File destFile) {
        return FileUtils.copy(srcFile, destFile);
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return FileUtils.copy(srcPath, destPath);
    }

    /** Deletes the file or folder at filePath; true when nothing is left there. */
    public static boolean delete(String filePath) {
        return FileUtils.delete(filePath);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.delete(file);
    }

    public static boolean deleteFile(String filePath) {
        return FileUtils.delete(filePath);
    }

    /** Makes the folder dirPath if it is missing; true when it exists afterwards. */
    public static boolean ensureDirectory(String dirPath) {
        return FileUtils.createOrExistsDir(dirPath);
    }

    /** Makes the folder that will hold filePath. */
    public static boolean ensureParentDir(String filePath) {
        File file = FileUtils.getFileByPath(filePath);
        return file != null && FileUtils.createOrExistsDir(file.getParentFile());
    }

    public static boolean fileExists(File file) {
        return FileUtils.isFileExists(file);
    }

    public static boolean pathExists(String filePath) {
        return FileUtils.isFileExists(filePath);
    }
}
