/*
 * Declares one method that gives an AudioCompressionActivity its dependencies.
 */
package com.solnero.androidrecorder.module.record.activity;

public interface AudioCompressionActivityMemberInjector {
  void inject(final AudioCompressionActivity instance);
}
