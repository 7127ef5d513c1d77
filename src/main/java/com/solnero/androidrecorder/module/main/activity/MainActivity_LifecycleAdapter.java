/*
 * Wires the main activity's startup and refresh hooks to its lifecycle. The create event runs
 * twelve hooks in a fixed sequence, from initConfigs through subscribeAutoSplit, and each resume
 * runs invalidBtnFloatVip and then invalidUserCenter. No other event is dispatched, and a call
 * with handled set to true returns before any hook runs.
 */
package com.solnero.androidrecorder.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainActivity_LifecycleAdapter implements GeneratedAdapter {
  final MainActivity target;

  MainActivity_LifecycleAdapter(MainActivity target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner,
      Lifecycle.Event event, boolean handled, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (handled) {
      return;
    }
    // The create hooks run top to bottom in one pass. A logger may skip any single hook without
    // stopping the ones after it, so later hooks cannot assume earlier ones ran.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initConfigs", 1)) {
        target.initConfigs();
      }
      if (!hasLogger || logger.approveCall("subscribeLoginBindData", 1)) {
        target.subscribeLoginBindData();
      }
      if (!hasLogger || logger.approveCall("subscribeGoogleLoginProgress", 1)) {
        target.subscribeGoogleLoginProgress();
      }
      if (!hasLogger || logger.approveCall("initFragmentViewPager", 1)) {
        target.initFragmentViewPager();
      }
      if (!hasLogger || logger.approveCall("initClickListener", 1)) {
        target.initClickListener();
      }
      if (!hasLogger || logger.approveCall("checkUserTokenInvalid", 1)) {
        target.checkUserTokenInvalid();
      }
      if (!hasLogger || logger.approveCall("subscribeUpdateStateAction", 1)) {
        target.subscribeUpdateStateAction();
      }
      if (!hasLogger || logger.approveCall("checkRecorderPcmFiles", 1)) {
        target.checkRecorderPcmFiles();
      }
      if (!hasLogger || logger.approveCall("subscribeAddAudioModelResult", 1)) {
        target.subscribeAddAudioModelResult();
      }
      if (!hasLogger || logger.approveCall("subscribeExtAudioImportReceiverUseCase", 1)) {
        target.subscribeExtAudioImportReceiverUseCase();
      }
      if (!hasLogger || logger.approveCall("subscribeProgressDialog", 1)) {
        target.subscribeProgressDialog();
      }
      if (!hasLogger || logger.approveCall("subscribeAutoSplit", 1)) {
        target.subscribeAutoSplit();
      }
      return;
    }
    // Unlike the create hooks, these two run on every resume, so they are repeated each time the
    // activity returns to the foreground.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("invalidBtnFloatVip", 1)) {
        target.invalidBtnFloatVip();
      }
      if (!hasLogger || logger.approveCall("invalidUserCenter", 1)) {
        target.invalidUserCenter();
      }
      return;
    }
  }
}
