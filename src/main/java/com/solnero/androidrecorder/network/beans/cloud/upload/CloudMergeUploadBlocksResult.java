/*
 * Holds the reply to merging uploaded blocks into one cloud file: a status code, a message and the
 * resulting file tag, each with a plain getter and setter.
 */
package com.solnero.androidrecorder.network.beans.cloud.upload;

public class CloudMergeUploadBlocksResult {

    private int code;
    private String message;
    private String filetag;

    public int getCode() {
        return code;
    }

    public String getFiletag() {
        return filetag;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFiletag(String filetag) {
        this.filetag = filetag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
