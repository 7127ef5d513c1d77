/*
 * Extends Matisse's picker activity only so that each click is reported to the Sensors Data
 * analytics helper after Matisse has handled it.
 */
package com.solnero.androidrecorder.module.file.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhihu.matisse.ui.MatisseActivity;

public class HdMatisseActivity extends MatisseActivity {

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
