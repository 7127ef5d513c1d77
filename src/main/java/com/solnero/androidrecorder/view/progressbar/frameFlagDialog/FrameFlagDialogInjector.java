package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt's per-fragment injector for FrameFlagDialog (its fields: UseCaseRegistry, ViewEventBus,
 * ResourceProvider); the fragment component implements it.
 */
@OriginatingElement(topLevelClass = FrameFlagDialog.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FrameFlagDialogInjector {
  void injectFrameFlagDialog(FrameFlagDialog frameFlagDialog);
}
