/*
 * Runs a Messenger-based service that relays Bundles to registered client Messengers and to
 * in-process callbacks. A client registers its reply Messenger with what 0 and its id in arg1, and
 * unregisters with what 1. A what 2 message, or a start intent that carries extras, is copied to
 * every registered client and also given to the callback stored under the Bundle's
 * "MESSENGER_UTILS" string.
 */
package com.welbevel.utilslib.utils;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import com.blankj.utilcode.util.NotificationUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessengerUtils {

    private static Map<String, Object> sharedData = new HashMap<>();

    /**
     * Keyed by the string each Bundle carries under "MESSENGER_UTILS"; static, so it is shared by
     * every service instance in the process.
     */
    private static ConcurrentHashMap<String, ResultCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Returns the raw map type, so callers must cast values back to ResultCallback, as
     * deliverToCallback does.
     */
    static ConcurrentHashMap getCallbacks()
    {
        return callbacks;
    }

    public interface ResultCallback {
        void onResult(Bundle bundle);
    }

    public static class ServerService extends Service {
        /**
         * Reply Messengers keyed by the client id sent in arg1; registering the same id again
         * replaces the earlier Messenger.
         */
        private final ConcurrentHashMap<Integer, Messenger> clientMessengers = new ConcurrentHashMap<>();

        @SuppressLint("HandlerLeak")
        private final Handler incomingHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //注册Handler
                    case 0:
                        clientMessengers.put(msg.arg1, msg.replyTo);
                        break;
                    //注销Handler
                    case 1:
                        clientMessengers.remove(msg.arg1);
                        break;
                    //需要发消息给客户端，
                    case 2:
                        //需要考虑callback为空的情况
                        //1.需要发给客户端，所以这里必须要发送一条相同消息给客户端
                        broadcastToClients(msg);
                        //2.需要触发callback
                        deliverToCallback(msg);
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
        private final Messenger serviceMessenger = new Messenger(incomingHandler);

        @Override
        public IBinder onBind(Intent intent) {
            return this.serviceMessenger.getBinder();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
            // On Android O and later a service started in the foreground must call startForeground
            // promptly, so this happens before the extras are handled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(1, NotificationUtils.getNotification(NotificationUtils.ChannelConfig.DEFAULT_CHANNEL_CONFIG, null));
            }
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Wraps the extras in the same what 2 shape a bound client sends, so both
                    // paths share one relay routine; the message is never dispatched through the
                    // Handler.
                    Message message = Message.obtain(this.incomingHandler, 2);
                    message.replyTo = this.serviceMessenger;
                    message.setData(bundle);
                    //1.需要发给客户端，所以这里必须要发送一条相同消息给客户端
                    broadcastToClients(message);
                    //2.需要触发callback
                    deliverToCallback(message);
                }
            }
            // The system will not recreate the service after it is killed, but the null check on
            // intent still guards the restart path.
            return START_NOT_STICKY;
        }

        private void broadcastToClients(Message msg)
        {
            // Works on a copy so the caller's message is left untouched, and each client gets its
            // own further copy because one Message cannot be sent twice.
            Message message2Send = Message.obtain(msg);
            for (Messenger client : this.clientMessengers.values()) {
                try {
                    if (client != null) {
                        //因为是1个消息发给多个地方，所以只能是1个消息每个地方传1份
                        client.send(Message.obtain(message2Send));
                    }
                } catch (RemoteException e) {
                    // A failed send, for example to a dead process, is printed and the loop moves
                    // on, leaving that Messenger registered.
                    e.printStackTrace();
                }
            }
            // The template copy is recycled only after every client has been sent to.
            message2Send.recycle();
        }

        private void deliverToCallback(Message msg)
        {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String key = bundle.getString("MESSENGER_UTILS");
                // Without this key, or with no callback stored under it, the Bundle reaches only
                // the clients.
                if (key != null) {
                    ResultCallback callback = (ResultCallback) getCallbacks().get(key);
                    if (callback != null)
                    {
                        callback.onResult(bundle);
                    }
                }
            }
        }
    }
}
