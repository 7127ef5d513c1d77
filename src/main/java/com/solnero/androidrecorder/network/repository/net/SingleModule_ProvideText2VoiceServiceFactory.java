package com.solnero.androidrecorder.network.repository.net;

import ni.b_2;

import uj.a_2;

/**
 * This factory has no state. create() always returns the shared InstanceHolder instance, built
 * lazily on first access.
 */
public final class SingleModule_ProvideText2VoiceServiceFactory implements a_2 {
  @Override
  public Text2VoiceService get() {
    return provideText2VoiceService();
  }

  public static SingleModule_ProvideText2VoiceServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Text2VoiceService provideText2VoiceService() {
    // Every call goes through SingleModule.INSTANCE, and no service is cached in this class.
    return b_2.c(SingleModule.INSTANCE.provideText2VoiceService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideText2VoiceServiceFactory INSTANCE = new SingleModule_ProvideText2VoiceServiceFactory();
  }
}
