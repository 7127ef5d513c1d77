package com.solnero.androidrecorder.module.record.activity;

import ni.b_2;

import uj.a_2;

public final class WaveViewModelNameProvider implements a_2 {
  /**
   * Edit the literal in WaveViewModelName, not here. This method only passes it to b_2.c.
   */
  public static String getWaveViewModelName() {
    return b_2.c(WaveViewModelName.getWaveViewModelClassName());
  }
}
