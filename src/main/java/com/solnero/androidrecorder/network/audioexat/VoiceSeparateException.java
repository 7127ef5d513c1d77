/*
 * Checked exception that carries only a message string.
 */
package com.solnero.androidrecorder.network.audioexat;

public class VoiceSeparateException extends Exception{

    public VoiceSeparateException(String message) {
        super(message);
    }
}
