/*
 * Integer constants naming the supported login methods, used as a source-only annotation.
 */
package com.solnero.androidrecorder.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EnLoginType {
    int WECHAT = 0;
    int QQ = 1;
    int PHONE_NUMBER = 2;
}
