/*
 * Creates a tip dialog on creation and keeps the activity registered with EventBus only between
 * onStart and onStop. RecordAndTranslatingActivity is excluded from that registration and
 * unregistration.
 */
package com.solnero.androidrecorder.module.base.activity

import android.os.Bundle
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import org.greenrobot.eventbus.EventBus

abstract class BaseNetActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogHelper = DefaultTipDialog(this)
    }

    override fun onStart() {
        super.onStart()
        if (!isRecordActivity) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isRecordActivity) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The is-check also matches subclasses of RecordAndTranslatingActivity.
     */
    private val isRecordActivity: Boolean
        get() = (this is RecordAndTranslatingActivity)
}
