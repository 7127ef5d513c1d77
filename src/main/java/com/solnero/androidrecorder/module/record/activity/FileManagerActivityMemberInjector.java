/*
 * Declares one method that gives a FileManagerActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface FileManagerActivityMemberInjector {
  void inject(final FileManagerActivity instance);
}
