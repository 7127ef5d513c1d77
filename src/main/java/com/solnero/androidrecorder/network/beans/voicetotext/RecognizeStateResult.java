/*
 * Plain mutable holder for a recognition status result: eight private fields, each with a getter
 * and a setter that only read or assign it, with no validation, parsing or derived values.
 */
package com.solnero.androidrecorder.network.beans.voicetotext;

public class RecognizeStateResult {
    /**
     * String fields stay null until their setter runs, so callers of the matching getters must
     * handle null.
     */
    private String code;
    private String fileconvertinfos;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a value
     * that was never assigned.
     */
    private int fileconvertsize;
    private int filesize;
    private String message;
    private String statusdetail;
    private String txtcontent;
    private int uploadtime;

    /**
     * Getters return the field exactly as stored; nothing is trimmed, decoded or converted here,
     * so any interpretation of the code or status strings belongs to the caller.
     */
    public String getCode() {
        return this.code;
    }

    public String getFileconvertinfos() {
        return this.fileconvertinfos;
    }

    public int getFileconvertsize() {
        return this.fileconvertsize;
    }

    public int getFilesize() {
        return this.filesize;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatusdetail() {
        return this.statusdetail;
    }

    public String getTxtcontent() {
        return this.txtcontent;
    }

    public int getUploadtime() {
        return this.uploadtime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFileconvertinfos(String fileconvertinfos) {
        this.fileconvertinfos = fileconvertinfos;
    }

    public void setFileconvertsize(int fileconvertsize) {
        this.fileconvertsize = fileconvertsize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusdetail(String statusdetail) {
        this.statusdetail = statusdetail;
    }

    public void setTxtcontent(String txtcontent) {
        this.txtcontent = txtcontent;
    }

    public void setUploadtime(int uploadtime) {
        this.uploadtime = uploadtime;
    }
}
