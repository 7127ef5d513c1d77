package com.solnero.androidrecorder.module.record.activity;

/**
 * Contract for giving a CalnoTroActivity instance its dependencies in one call.
 */
public interface CalnoTroActivityMemberInjector {
  void inject(final CalnoTroActivity instance);
}
