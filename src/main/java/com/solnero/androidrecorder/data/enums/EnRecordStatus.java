/*
 * Integer recording states used as annotation-marked constants: initial, recording and paused.
 */
package com.solnero.androidrecorder.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EnRecordStatus {
    int INIT = 0;
    int RECORDING = 1;
    int PAUSE = 2;
}
