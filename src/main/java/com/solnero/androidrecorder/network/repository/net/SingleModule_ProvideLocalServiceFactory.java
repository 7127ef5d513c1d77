/*
 * Supplies LocalService from SingleModule.INSTANCE to Dagger; create() returns one shared factory,
 * and both get() and provideLocalService() route to the module method.
 */
package com.solnero.androidrecorder.network.repository.net;

import com.solnero.androidrecorder.network.repository.local.LocalService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingleModule_ProvideLocalServiceFactory implements Factory {
  @Override
  public LocalService get() {
    return provideLocalService();
  }

  public static SingleModule_ProvideLocalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalService provideLocalService() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing service fails at injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(SingleModule.INSTANCE.provideLocalService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideLocalServiceFactory INSTANCE = new SingleModule_ProvideLocalServiceFactory();
  }
}
