package com.solnero.androidrecorder.network.repository.net;

import ni.b_2;

import uj.a_2;

/**
 * This factory has no state, so create() always hands back the same InstanceHolder instance.
 */
public final class SingleModule_ProvideNormalServiceFactory implements a_2 {
  @Override
  public NormalService get() {
    return provideNormalService();
  }

  public static SingleModule_ProvideNormalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NormalService provideNormalService() {
    // NormalService is obtained from SingleModule.INSTANCE on each call and never stored here.
    return b_2.c(SingleModule.INSTANCE.provideNormalService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideNormalServiceFactory INSTANCE = new SingleModule_ProvideNormalServiceFactory();
  }
}
