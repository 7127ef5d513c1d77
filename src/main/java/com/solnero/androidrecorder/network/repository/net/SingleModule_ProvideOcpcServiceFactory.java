package com.solnero.androidrecorder.network.repository.net;

import ni.b_2;

import uj.a_2;

/**
 * This factory has no state. create() always returns the single instance held in InstanceHolder.
 */
public final class SingleModule_ProvideOcpcServiceFactory implements a_2 {
  @Override
  public OcpcService get() {
    return provideOcpcService();
  }

  public static SingleModule_ProvideOcpcServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OcpcService provideOcpcService() {
    // Each call goes to SingleModule.INSTANCE, and this class caches nothing.
    return b_2.c(SingleModule.INSTANCE.provideOcpcService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideOcpcServiceFactory INSTANCE = new SingleModule_ProvideOcpcServiceFactory();
  }
}
