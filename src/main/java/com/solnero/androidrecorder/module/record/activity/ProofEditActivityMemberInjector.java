/*
 * Declares one method that gives a ProofEditActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface ProofEditActivityMemberInjector {
  void inject(final ProofEditActivity instance);
}
