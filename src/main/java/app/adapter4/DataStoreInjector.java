/*
 * Sets the transientDataProvider field of an AudioMergeSelectAdapter from outside that class; the
 * field must stay reachable from this package for the assignment to compile.
 */
package app.adapter4;

import app.core.UseCaseRegistry;

public final class DataStoreInjector {
  public static void injectLoader(AudioMergeSelectAdapter store, UseCaseRegistry transientDataProvider) {
    store.transientDataProvider = transientDataProvider;
  }
}
