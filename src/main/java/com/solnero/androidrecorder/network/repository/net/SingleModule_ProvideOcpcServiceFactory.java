/*
 * Supplies OcpcService from SingleModule.INSTANCE to Dagger; create() hands out one shared factory
 * whose get() calls the static provideOcpcService.
 */
package com.solnero.androidrecorder.network.repository.net;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingleModule_ProvideOcpcServiceFactory implements Factory {
  @Override
  public OcpcService get() {
    return provideOcpcService();
  }

  public static SingleModule_ProvideOcpcServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OcpcService provideOcpcService() {
    // The module's result is checked for null before it is returned, so a null never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(SingleModule.INSTANCE.provideOcpcService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideOcpcServiceFactory INSTANCE = new SingleModule_ProvideOcpcServiceFactory();
  }
}
