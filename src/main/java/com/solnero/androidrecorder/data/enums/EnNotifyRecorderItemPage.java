package com.solnero.androidrecorder.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the int page of a recording notification item (0 = none).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EnNotifyRecorderItemPage {
}
