package com.solnero.androidrecorder.module.record.activity;



public final class WaveViewModelNameProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getWaveViewModelName();
  }

  /**
   * Edit the literal in WaveViewModelName, not here. This method only passes it to checkNotNullFromProvides.
   */
  public static String getWaveViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(WaveViewModelName.getWaveViewModelClassName());
  }
}
