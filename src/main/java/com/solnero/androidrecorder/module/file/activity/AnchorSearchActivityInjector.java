/*
 * Contract that Hilt_AnchorSearchActivity casts its component to in order to inject an
 * AnchorSearchActivity.
 */
package com.solnero.androidrecorder.module.file.activity;

public interface AnchorSearchActivityInjector {
  void injectAnchorSearchActivity(AnchorSearchActivity anchorSearchActivity);
}
