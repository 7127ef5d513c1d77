/*
 * Declares the method Hilt_WelcomeNewActivity calls on its generated component to inject
 * WelcomeNewActivity.
 */
package com.solnero.androidrecorder.module.start.activity;

public interface WelcomeNewActivityInjector {
  void injectWelcomeNewActivity(WelcomeNewActivity welcomeNewActivity);
}
