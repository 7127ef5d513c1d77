/*
 * Returns a constant fully qualified class name, which WaveViewModelNameProvider null-checks.
 */
package com.solnero.androidrecorder.module.record.activity;

public final class WaveViewModelName {
  public static String getWaveViewModelClassName() {
    return "com.solnero.androidrecorder.module.record.activity.WaveViewModel";
  }
}
