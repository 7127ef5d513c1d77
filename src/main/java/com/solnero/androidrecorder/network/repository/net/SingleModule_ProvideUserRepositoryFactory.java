package com.solnero.androidrecorder.network.repository.net;

import com.solnero.androidrecorder.network.repository.local.LocalService;

import ni.b_2;

import uj.a_2;

/**
 * Builds the HttpRepository from five service sources. The sources are stored as given and only
 * read when get() runs.
 */
public final class SingleModule_ProvideUserRepositoryFactory implements a_2 {
  private final a_2<NormalService> normalServiceProvider;

  private final a_2<LocalService> localServiceProvider;

  private final a_2<Text2VoiceService> text2VoiceServiceProvider;

  private final a_2<OcpcService> ocpcServiceProvider;

  private final a_2<SpeakerService> speakerServiceProvider;

  public SingleModule_ProvideUserRepositoryFactory(
      a_2<NormalService> normalServiceProvider,
      a_2<LocalService> localServiceProvider,
      a_2<Text2VoiceService> text2VoiceServiceProvider,
      a_2<OcpcService> ocpcServiceProvider,
      a_2<SpeakerService> speakerServiceProvider) {
    this.normalServiceProvider = normalServiceProvider;
    this.localServiceProvider = localServiceProvider;
    this.text2VoiceServiceProvider = text2VoiceServiceProvider;
    this.ocpcServiceProvider = ocpcServiceProvider;
    this.speakerServiceProvider = speakerServiceProvider;
  }

  @Override
  public HttpRepository get() {
    // All five sources are queried on every call, in this fixed order, before the repository is
    // built. This factory caches no repository.
    return provideUserRepository(normalServiceProvider.get(), localServiceProvider.get(), text2VoiceServiceProvider.get(), ocpcServiceProvider.get(), speakerServiceProvider.get());
  }

  public static SingleModule_ProvideUserRepositoryFactory create(
      a_2<NormalService> normalServiceProvider,
      a_2<LocalService> localServiceProvider,
      a_2<Text2VoiceService> text2VoiceServiceProvider,
      a_2<OcpcService> ocpcServiceProvider,
      a_2<SpeakerService> speakerServiceProvider) {
    return new SingleModule_ProvideUserRepositoryFactory(normalServiceProvider, localServiceProvider, text2VoiceServiceProvider, ocpcServiceProvider, speakerServiceProvider);
  }

  /**
   * This static form is for callers that already hold the five services. The arguments must stay
   * in the parameter order expected by SingleModule.provideUserRepository.
   */
  public static HttpRepository provideUserRepository(NormalService normalService,
      LocalService localService, Text2VoiceService text2VoiceService, OcpcService ocpcService,
      SpeakerService speakerService) {
    return b_2.c(SingleModule.INSTANCE.provideUserRepository(normalService, localService, text2VoiceService, ocpcService, speakerService));
  }
}
