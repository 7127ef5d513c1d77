/*
 * Holds the result of creating a cloud folder: a status code, a message and the new folder's tag,
 * exposed through plain getters and setters with no validation.
 */
package com.solnero.androidrecorder.network.beans.cloud.folder;

public class CreateFolderResult {
    private int code;
    private String foldertag;
    private String message;

    public int getCode() {
        return code;
    }

    public String getFoldertag() {
        return foldertag;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFoldertag(String foldertag) {
        this.foldertag = foldertag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
