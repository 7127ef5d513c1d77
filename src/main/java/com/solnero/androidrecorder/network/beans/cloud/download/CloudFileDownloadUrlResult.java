/*
 * Holds the reply to a download-link request: a status code and message alongside the download
 * name and URL, each a plain field with a getter and setter.
 */
package com.solnero.androidrecorder.network.beans.cloud.download;

public class CloudFileDownloadUrlResult {
    private String downname;
    private String downurl;

    /**
     * Being a primitive int, code reads 0 when the reply never set it.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getDownname() {
        return downname;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDownname(String downname) {
        this.downname = downname;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
