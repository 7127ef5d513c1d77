/*
 * Supplies Text2VoiceService from SingleModule.INSTANCE to Dagger; create() hands out one shared
 * factory whose get() calls the static provideText2VoiceService.
 */
package com.solnero.androidrecorder.network.repository.net;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingleModule_ProvideText2VoiceServiceFactory implements Factory {
  @Override
  public Text2VoiceService get() {
    // Each get() goes back to the module, so whether the same service object comes back depends on
    // SingleModule, not on this factory.
    return provideText2VoiceService();
  }

  public static SingleModule_ProvideText2VoiceServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Text2VoiceService provideText2VoiceService() {
    return Preconditions.checkNotNullFromProvides(SingleModule.INSTANCE.provideText2VoiceService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideText2VoiceServiceFactory INSTANCE = new SingleModule_ProvideText2VoiceServiceFactory();
  }
}
