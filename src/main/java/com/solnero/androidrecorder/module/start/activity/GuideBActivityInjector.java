/*
 * Declares the method Hilt_GuideBActivity calls on its generated component to inject
 * GuideBActivity.
 */
package com.solnero.androidrecorder.module.start.activity;

public interface GuideBActivityInjector {
  void injectGuideBActivity(GuideBActivity guideBActivity);
}
