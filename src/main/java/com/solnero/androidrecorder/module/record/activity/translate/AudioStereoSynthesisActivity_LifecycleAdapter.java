/*
 * Performs AudioStereoSynthesisActivity setup on ON_CREATE through four calls,
 * initHdPlayerCallBack, initTitleBar, listenerSoftKeyBoardChange and initClickListener, in that
 * sequence. Nothing happens for any other event or when skip is set.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioStereoSynthesisActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioStereoSynthesisActivity target;

  AudioStereoSynthesisActivity_LifecycleAdapter(AudioStereoSynthesisActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skip) return;
    // The four calls are independent guards, not a chain. If the logger denies initTitleBar,
    // listenerSoftKeyBoardChange and initClickListener still run afterwards.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initHdPlayerCallBack", 1)) {
        target.initHdPlayerCallBack();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        target.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
        target.listenerSoftKeyBoardChange();
      }
      if (!hasLogger || logger.approveCall("initClickListener", 1)) {
        target.initClickListener();
      }
      return;
    }
  }
}
