/*
 * Contract the generated component implements to fill PayLocalActivity's dependencies.
 */
package com.solnero.androidrecorder.module.buy.activity;

public interface PayLocalActivityInjector {
  void inject(PayLocalActivity activity);
}
