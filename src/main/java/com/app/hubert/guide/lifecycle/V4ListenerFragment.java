/*
 * Forwards this fragment's start, stop, view-destroy and destroy callbacks to an optional
 * FragmentLifecycleListener held in a package-visible field, so code that attaches it can follow
 * its host's lifecycle. Each forward runs after the superclass call and is skipped while the field
 * is null. The pause, resume, hidden-change, view-created and visibility-hint overrides never
 * reach the listener; they only pass the event to FragmentTrackHelper once the superclass has
 * handled it.
 */
package com.app.hubert.guide.lifecycle;

import listener.FragmentLifecycleListener;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import debug.DebugLog;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class V4ListenerFragment extends Fragment {
    /**
     * Package-private with no setter, so it is assigned directly by code in the same package;
     * while it is null every lifecycle event is logged at most and then dropped.
     */
    FragmentLifecycleListener lifecycleListener;

    @Override
    public void onDestroy() {
        // The superclass teardown runs first, so the listener is told about destruction only after
        // the fragment itself has finished it.
        super.onDestroy();
        DebugLog.log("onDestroy: ");
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lifecycleListener != null) {
            lifecycleListener.onDestroyView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.log("onStart: ");
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracking is reported after the superclass call so the helper sees the already updated
        // hidden state; the same order holds in the other tracked overrides below.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
