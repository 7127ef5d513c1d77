/*
 * Assembles the HttpRepository for Dagger from five services. The constructor stores one factory
 * per service. get() asks each factory for its service and hands all five to
 * provideUserRepository, which delegates to SingleModule.INSTANCE and rejects a null result.
 * create() is the static entry point that wraps the five factories.
 */
package com.solnero.androidrecorder.network.repository.net;

import com.solnero.androidrecorder.network.repository.local.LocalService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingleModule_ProvideUserRepositoryFactory implements Factory {
  /**
   * None of these factories is called until get(), so building this factory creates no service.
   */
  private final Factory<NormalService> normalServiceProvider;

  private final Factory<LocalService> localServiceProvider;

  private final Factory<Text2VoiceService> text2VoiceServiceProvider;

  private final Factory<OcpcService> ocpcServiceProvider;

  private final Factory<SpeakerService> speakerServiceProvider;

  public SingleModule_ProvideUserRepositoryFactory(
      Factory<NormalService> normalServiceProvider,
      Factory<LocalService> localServiceProvider,
      Factory<Text2VoiceService> text2VoiceServiceProvider,
      Factory<OcpcService> ocpcServiceProvider,
      Factory<SpeakerService> speakerServiceProvider) {
    this.normalServiceProvider = normalServiceProvider;
    this.localServiceProvider = localServiceProvider;
    this.text2VoiceServiceProvider = text2VoiceServiceProvider;
    this.ocpcServiceProvider = ocpcServiceProvider;
    this.speakerServiceProvider = speakerServiceProvider;
  }

  @Override
  public HttpRepository get() {
    // The five get() calls run left to right in argument order, and every call of this method
    // repeats all five lookups.
    return provideUserRepository(normalServiceProvider.get(), localServiceProvider.get(), text2VoiceServiceProvider.get(), ocpcServiceProvider.get(), speakerServiceProvider.get());
  }

  public static SingleModule_ProvideUserRepositoryFactory create(
      Factory<NormalService> normalServiceProvider,
      Factory<LocalService> localServiceProvider,
      Factory<Text2VoiceService> text2VoiceServiceProvider,
      Factory<OcpcService> ocpcServiceProvider,
      Factory<SpeakerService> speakerServiceProvider) {
    return new SingleModule_ProvideUserRepositoryFactory(normalServiceProvider, localServiceProvider, text2VoiceServiceProvider, ocpcServiceProvider, speakerServiceProvider);
  }

  public static HttpRepository provideUserRepository(NormalService normalService,
      LocalService localService, Text2VoiceService text2VoiceService, OcpcService ocpcService,
      SpeakerService speakerService) {
    // A null from the module throws NullPointerException here, before any caller receives the
    // repository.
    return Preconditions.checkNotNullFromProvides(SingleModule.INSTANCE.provideUserRepository(normalService, localService, text2VoiceService, ocpcService, speakerService));
  }
}
