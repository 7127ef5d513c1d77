/*
 * Declares the call a component uses to inject a SimultaneousInterpretationActivity.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

public interface SimultaneousInterpretationActivity_GeneratedInjector {
  void injectActivity(SimultaneousInterpretationActivity activity);
}
