package com.solnero.androidrecorder.network.repository.net;

import com.solnero.androidrecorder.network.repository.local.LocalService;

import ni.b_2;

import uj.a_2;

/**
 * This class is stateless. The holder class delays building the single shared factory until
 * create() is first called.
 */
public final class SingleModule_ProvideLocalServiceFactory implements a_2 {
  @Override
  public LocalService get() {
    return provideLocalService();
  }

  public static SingleModule_ProvideLocalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalService provideLocalService() {
    // Every call goes through SingleModule.INSTANCE, and nothing is cached in this factory.
    return b_2.c(SingleModule.INSTANCE.provideLocalService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideLocalServiceFactory INSTANCE = new SingleModule_ProvideLocalServiceFactory();
  }
}
