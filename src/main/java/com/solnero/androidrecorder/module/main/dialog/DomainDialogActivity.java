/*
 * Dialog-style activity with a confirm button and a close button. Confirm opens the online service
 * web page through GotoActivityUtil and then finishes this activity; close only finishes it. Both
 * handlers report the click to Sensors Data analytics after their own work.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solnero.androidrecorder.R;

import app.navigation.GotoActivityUtil;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DomainDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_domain_dialog);

        findViewById(R.id.test_domain_dialog_confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.test_domain_dialog_close).setOnClickListener(this::onCloseClick);
    }

    /**
     * Only forwards to super and does not call setIntent, so getIntent() keeps returning the
     * intent that first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        GotoActivityUtil.INSTANCE.gotoOnlineServerWeb(this);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
