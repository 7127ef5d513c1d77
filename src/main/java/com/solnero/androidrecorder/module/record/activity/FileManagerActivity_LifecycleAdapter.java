/*
 * Maps three lifecycle events of FileManagerActivity to its methods: ON_CREATE runs six setup
 * calls from systemToolbarDefineByVersion to initListener, ON_RESUME calls registerEventBug and
 * ON_PAUSE calls unRegisterEventBug. Because resume and pause alternate, calls to those two
 * methods alternate too, one per resume and one per pause.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileManagerActivity_LifecycleAdapter implements GeneratedAdapter {
    final FileManagerActivity activity;

    FileManagerActivity_LifecycleAdapter(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // systemToolbarDefineByVersion is the first ON_CREATE step, ahead of initData and
            // initView.
            if (!hasLogger || logger.approveCall("systemToolbarDefineByVersion", 1)) {
                activity.systemToolbarDefineByVersion();
            }
            if (!hasLogger || logger.approveCall("initData", 1)) {
                activity.initData();
            }
            if (!hasLogger || logger.approveCall("initView", 1)) {
                activity.initView();
            }
            if (!hasLogger || logger.approveCall("initImportAudioModel", 1)) {
                activity.initImportAudioModel();
            }
            if (!hasLogger || logger.approveCall("initAutoSplitModel", 1)) {
                activity.initAutoSplitModel();
            }
            if (!hasLogger || logger.approveCall("initListener", 1)) {
                activity.initListener();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // ON_RESUME can arrive many times for one activity, so registerEventBug runs on every
            // return to the foreground, not just once.
            if (!hasLogger || logger.approveCall("registerEventBug", 1)) {
                activity.registerEventBug();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // Each ON_PAUSE calls unRegisterEventBug, so over repeated resume and pause cycles it
            // alternates with registerEventBug.
            if (!hasLogger || logger.approveCall("unRegisterEventBug", 1)) {
                activity.unRegisterEventBug();
            }
        }
    }
}
