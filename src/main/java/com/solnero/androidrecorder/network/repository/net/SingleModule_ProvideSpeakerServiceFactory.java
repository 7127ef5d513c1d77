/*
 * Supplies SpeakerService from SingleModule.INSTANCE to Dagger; create() hands out one shared
 * factory whose get() calls the static provideSpeakerService.
 */
package com.solnero.androidrecorder.network.repository.net;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingleModule_ProvideSpeakerServiceFactory implements Factory {
  @Override
  public SpeakerService get() {
    return provideSpeakerService();
  }

  /**
   * create() takes no arguments because this provider has no dependencies, and every caller gets
   * the same factory.
   */
  public static SingleModule_ProvideSpeakerServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpeakerService provideSpeakerService() {
    return Preconditions.checkNotNullFromProvides(SingleModule.INSTANCE.provideSpeakerService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideSpeakerServiceFactory INSTANCE = new SingleModule_ProvideSpeakerServiceFactory();
  }
}
