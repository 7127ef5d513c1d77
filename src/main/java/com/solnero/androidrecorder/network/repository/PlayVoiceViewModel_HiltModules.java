/*
 * Holds two nested holders for registering PlayVoiceViewModel with Hilt: BindsModule exposes it as
 * a ViewModel, and KeyModule supplies its fully qualified class name as the lookup key.
 */
package com.solnero.androidrecorder.network.repository;

import androidx.lifecycle.ViewModel;

public final class PlayVoiceViewModel_HiltModules {
  private PlayVoiceViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PlayVoiceViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.solnero.androidrecorder.network.repository.PlayVoiceViewModel";
    }
  }
}
