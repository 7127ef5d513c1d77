/*
 * Started Android service whose lifetime frames the RecorderController singleton's. On creation it
 * gives the controller this service and the notification item. On destruction it makes the
 * controller release.
 */
package com.solnero.androidrecorder.module.record.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solnero.androidrecorder.data.items.NotifyRecorderItem;
import com.solnero.androidrecorder.module.record.broadcast.RecorderController;
import com.solnero.androidrecorder.utils.Logger;

public class RecorderService extends Service {
    /**
     * Read only in onCreate; setNotifyItem after that changes this field but never reaches the
     * controller.
     */
    private NotifyRecorderItem notifyItem = new NotifyRecorderItem();

    public void setNotifyItem(NotifyRecorderItem value) {
        notifyItem = value;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("RecorderService", "onCreate");
        RecorderController c = RecorderController.getInstance();
        c.attachService(this);
        c.updateNotifyItem(notifyItem);
        c.showNotification(notifyItem);
    }

    @Override
    public void onDestroy() {
        Logger.e("RecorderService", "onDestroy");
        RecorderController.getInstance().release();
        super.onDestroy();
    }
}
