/*
 * Declares one method that gives a MultProofEditActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface MultProofEditActivityMemberInjector {
  void inject(final MultProofEditActivity instance);
}
