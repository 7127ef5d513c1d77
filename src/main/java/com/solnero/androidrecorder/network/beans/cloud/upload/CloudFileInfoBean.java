/*
 * Describes one file for cloud upload and sharing. The constructor reads the name, byte length and
 * a hex digest directly from a local file, and isValid reports whether a digest is present. The
 * file tag, share code, share time and share tag are filled in later through setters, and the
 * upload index stays 0 unless setFileindex is called.
 */
package com.solnero.androidrecorder.network.beans.cloud.upload;

import security.digest.FileDigest;

import java.io.File;

public class CloudFileInfoBean {

    /**
     * 文件数据哈希值 根据文件计算
     */
    private String filehash;

    /**
     * 文件的上传顺序值 默认0
     */
    private int fileindex = 0;

    /**
     * 原始文件名 根据文件获取
     */
    private String filename;

    /**
     * 文件字节数 根据文件获取
     */
    private long filesize;

    /**
     * 文件标识
     */
    private String filetag;

    private String sharecode;
    /**
     * 分享时间
     */
    private String sharetime;
    /**
     * 分享标记
     */
    private String sharetag;


    /**
     * There is no no-argument constructor, so every instance starts from a File; a null file
     * throws NullPointerException at getName.
     */
    public CloudFileInfoBean(File file) {
        this.filename = file.getName();
        // File.length returns 0 when the file does not exist, so a missing file gives size 0
        // rather than an error.
        this.filesize = file.length();
        this.filehash = FileDigest.hexDigestOfFile(file.getPath());
    }

    public String getFilehash() {
        return filehash;
    }

    public int getFileindex() {
        return fileindex;
    }

    public String getFilename() {
        return filename;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getFiletag() {
        return filetag;
    }

    public String getSharecode() {
        return sharecode;
    }

    public String getSharetag() {
        return sharetag;
    }

    public String getSharetime() {
        return sharetime;
    }

    /**
     * Checks only the hash: a non-null hash counts as valid even when the name or size are empty.
     */
    public boolean isValid() {
        return this.filehash != null;
    }

    public void setFilehash(String filehash) {
        this.filehash = filehash;
    }

    public void setFileindex(int fileindex) {
        this.fileindex = fileindex;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setFiletag(String filetag) {
        this.filetag = filetag;
    }

    public void setSharecode(String sharecode) {
        this.sharecode = sharecode;
    }

    public void setSharetag(String sharetag) {
        this.sharetag = sharetag;
    }

    public void setSharetime(String sharetime) {
        this.sharetime = sharetime;
    }

    @Override
    public String toString() {
        return "filehash=" + filehash + " fileindex=" + fileindex
                + " filename=" + filename + " filesize=" + filesize + "\n" +
                " sharecode=" + sharecode + " sharetime=" + sharetime + " sharetag=" + sharetag + " filetag=" + filetag;
    }
}
