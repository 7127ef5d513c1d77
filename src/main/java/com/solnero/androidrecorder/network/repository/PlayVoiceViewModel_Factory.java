/*
 * Builds PlayVoiceViewModel instances for Dagger. The factory keeps a Provider of HttpRepository,
 * and each get() call takes a repository from it and passes it to newInstance, which calls the
 * view model constructor.
 */
package com.solnero.androidrecorder.network.repository;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayVoiceViewModel_Factory implements Factory<PlayVoiceViewModel> {
  private final Provider<HttpRepository> mHttpRepositoryProvider;

  public PlayVoiceViewModel_Factory(Provider<HttpRepository> mHttpRepositoryProvider) {
    this.mHttpRepositoryProvider = mHttpRepositoryProvider;
  }

  @Override
  public PlayVoiceViewModel get() {
    // The repository is looked up again on every get(), so whether instances are shared is decided
    // by the provider, not by this factory.
    return newInstance(mHttpRepositoryProvider.get());
  }

  public static PlayVoiceViewModel_Factory create(
      Provider<HttpRepository> mHttpRepositoryProvider) {
    return new PlayVoiceViewModel_Factory(mHttpRepositoryProvider);
  }

  public static PlayVoiceViewModel newInstance(HttpRepository mHttpRepository) {
    return new PlayVoiceViewModel(mHttpRepository);
  }
}
