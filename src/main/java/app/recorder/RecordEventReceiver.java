/*
 * Turns local broadcasts from the recording service into typed callbacks. Only the
 * com.audiosdk.ACTION_MSG action is handled. Its messageType extra picks which abstract method
 * runs, and the other extras become that method's arguments. onReceive is final, so subclasses
 * only supply the callbacks.
 */
package app.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

abstract class RecordEventReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast goes to the analytics helper first, before the action is checked.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        final String action = intent.getAction();
        if ("com.audiosdk.ACTION_MSG".equals(action)) {
            // A missing type reads as 0, which matches no case, so such broadcasts are ignored, as
            // are unknown types.
            final int msgType = intent.getIntExtra("com.audiosdk.messageType", 0);
            switch (msgType) {
                case 6: {
                    // Result 0 means success; any other value goes to onRecordFailed as the code,
                    // including -1 when the extra is absent.
                    final int result = intent.getIntExtra("result", -1);
                    if (result == 0) {
                        onRecordSuccess();
                    } else {
                        String msg = intent.getStringExtra("result_msg");
                        onRecordFailed(result, msg);
                    }
                }
                break;

                case 11: {
                    final int duration = intent.getIntExtra("intent_extra_record_duration", 0);
                    onRecordStatus(duration);
                }
                break;

                case 9: {
                    onRecordStart();
                }
                break;

                case 30: {
                    // mic 数据
                    short[] data = intent.getShortArrayExtra("intent_extra_mic_pcm_data");
                    int len = intent.getIntExtra("intent_extra_mic_pcm_length", 0);
                    onMicData(data, len);
                }
                break;

                case 31: {
                    // app 数据
                    short[] data = intent.getShortArrayExtra("intent_extra_mic_pcm_data");
                    int len = intent.getIntExtra("intent_extra_mic_pcm_length", 0);
                    onAppData(data, len);
                }
                break;
            }
        }
    }

    // 返回app本身的数据
    protected abstract void onAppData(short[] data, int len);

    protected abstract void onRecordStatus(int duration);

    // 返回麦克风 pcm 数据
    protected abstract void onMicData(short[] data, int len);

    protected abstract void onRecordStart();

    protected abstract void onRecordFailed(int type, String msg);

    protected abstract void onRecordSuccess();
}
