/*
 * Returns TranslateViewModel's fully qualified class name as a fixed string, so renaming that
 * class requires updating it.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

public final class TranslateViewModelNames {
  public static String getViewModelClassName() {
    return "com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel";
  }
}
