// Stand-in for the recorder callback of the "alvaza" SDK (com.alvaza.CallBack, a vendor library not
// served): the events com.alvaza.AudioRecord reports while it records.
package com.alvaza;

public interface CallBack {
    void onAppData(short[] data, int size);

    void onFailed(int errorCode, String errorMsg);

    void onGetRecordStatus(int curTime);

    void onMICData(short[] data, int size);

    void onRecordEnd();

    void onRecordStart();
}
