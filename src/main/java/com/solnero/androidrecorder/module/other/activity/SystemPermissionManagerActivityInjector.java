package com.solnero.androidrecorder.module.other.activity;

/**
  Injector for the given injectee of type {@link com.solnero.androidrecorder.module.other.activity.SystemPermissionManagerActivity}.
 */
public interface SystemPermissionManagerActivityInjector {
  /**
   * Called once per activity instance from Hilt_SystemPermissionManagerActivity.inject().
   */
  void injectSystemPermissionManagerActivity(SystemPermissionManagerActivity activity);
}
