/*
 * Supplies NormalService from SingleModule.INSTANCE to Dagger; create() hands out one shared
 * factory whose get() calls the static provideNormalService.
 */
package com.solnero.androidrecorder.network.repository.net;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingleModule_ProvideNormalServiceFactory implements Factory {
  @Override
  public NormalService get() {
    return provideNormalService();
  }

  public static SingleModule_ProvideNormalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module raises NullPointerException here instead of being injected.
   */
  public static NormalService provideNormalService() {
    return Preconditions.checkNotNullFromProvides(SingleModule.INSTANCE.provideNormalService());
  }

  private static final class InstanceHolder {
    /**
     * Created on first access of InstanceHolder, which only create() triggers.
     */
    private static final SingleModule_ProvideNormalServiceFactory INSTANCE = new SingleModule_ProvideNormalServiceFactory();
  }
}
