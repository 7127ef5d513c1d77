package com.solnero.androidrecorder.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the int operation of a progress dialog use case (0 = none).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnDialogOperate {
}
