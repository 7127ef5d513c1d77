/*
 * Supplies the Gson instance from SingleModule.INSTANCE to Dagger through one shared factory; both
 * get() and the static provideGson delegate to the module and reject a null result.
 */
package com.solnero.androidrecorder.network.repository.net;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingleModule_ProvideGsonFactory implements Factory {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static SingleModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(SingleModule.INSTANCE.provideGson());
  }

  /**
   * The holder class is initialized on the first create() call, so the single factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final SingleModule_ProvideGsonFactory INSTANCE = new SingleModule_ProvideGsonFactory();
  }
}
