package com.solnero.androidrecorder.network.repository.net;

import ni.b_2;

import uj.a_2;

/**
 * This factory has no state, so create() always returns the one instance kept by InstanceHolder.
 */
public final class SingleModule_ProvideSpeakerServiceFactory implements a_2 {
  @Override
  public SpeakerService get() {
    return provideSpeakerService();
  }

  public static SingleModule_ProvideSpeakerServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpeakerService provideSpeakerService() {
    // SpeakerService comes from SingleModule.INSTANCE on every call and is not kept here.
    return b_2.c(SingleModule.INSTANCE.provideSpeakerService());
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideSpeakerServiceFactory INSTANCE = new SingleModule_ProvideSpeakerServiceFactory();
  }
}
