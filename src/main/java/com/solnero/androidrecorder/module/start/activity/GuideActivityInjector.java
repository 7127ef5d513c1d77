/*
 * Declares the method Hilt_GuideActivity calls on its generated component to inject GuideActivity.
 */
package com.solnero.androidrecorder.module.start.activity;

public interface GuideActivityInjector {
  void injectGuideActivity(GuideActivity guideActivity);
}
