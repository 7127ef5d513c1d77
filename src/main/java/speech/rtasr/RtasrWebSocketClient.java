/*
 * Streams audio to a two-pass speech recognition server over a WebSocket and relays the text to a
 * Listener. The constructor starts pinging at once; on open, the start configuration is sent
 * before onReady, after which the caller streams audio through sendAudio. Incoming messages fill
 * two text buffers that become partial and final results, and every close stops the pings.
 */
package speech.rtasr;

import android.util.Log;

import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class RtasrWebSocketClient extends WebSocketClient {

    int retryCount = 0;
    /**
     * Both buffers hold the text of the current segment; each final result clears them.
     */
    private String offlineText = "";
    private String onlineText = "";
    private final Listener listener;

    public interface Listener {
        void onReady();

        void onPartialResult(String hypo);

        void onFinalResult(String hypo, final long beginTime, final long endTime);

        void onError();

        void onClosed();
    }

    /**
     * Created only in the constructor and not restarted after it is shut down on close.
     */
    private ScheduledExecutorService scheduler;

    // 发送心跳包
    private void sendHeartbeat() {
        try {
            // Pings sent before the socket opens or after it closes throw and are logged; catching
            // them keeps scheduleAtFixedRate from cancelling every later run.
            sendPing();
        } catch (WebsocketNotConnectedException e) {
            Log.w("yccs", "heartbeat skipped, not connected");
        }
    }

    public RtasrWebSocketClient(URI serverUri, Listener listener) {
        super(serverUri);
        this.listener = listener;
        startHeartbeat();
    }


    private void startHeartbeat() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        }, 1, 5, TimeUnit.SECONDS);
    }

    private void stopHeartbeat() {
        scheduler.shutdown();
    }


    @Override
    public void onClose(int code, String reason, boolean remote) {
        System.out.println("WebSocket connection closed");
        Log.e("yccs","onClose>>"+code);
        // Every close stops the heartbeat; code 1000 reports onClosed, any other code reports
        // onError.
        if (code != 1000){
            stopHeartbeat();
            listener.onError();
        } else {
            stopHeartbeat();
            listener.onClosed();
        }

    }

    @Override
    public void onError(Exception ex) {
        // Only logs; the listener learns of failures through onClose.
        System.out.println("WebSocket error: " + ex.getMessage());
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            // Online text accumulates, so each partial result carries the whole segment so far:
            // "he" then "llo" report "he" then "hello".
            if (jsonObj.has("mode") && jsonObj.getString("mode").equals("2pass-online")) {
                onlineText += jsonObj.getString("text");
                listener.onPartialResult(onlineText);
            } else if (jsonObj.has("mode") && jsonObj.getString("mode").equals("2pass-offline")) {
                offlineText += jsonObj.getString("text");
                // The final text is offlineText plus this message's text, with zero begin and end
                // times; both buffers then reset for the next segment.
                listener.onFinalResult(offlineText, 0L, 0L);
                onlineText = "";
                offlineText = "";
            } else {
                System.out.println("......unknown mode in onMessage");
            }
        } catch (JSONException e) {
            // A message that is not a JSON object, or that has a matched mode but no text,
            // surfaces as an unchecked exception from this callback.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // Sending the configuration before onReady puts it ahead of any audio the listener starts
        // sending.
        sendStartMessage(true);
        listener.onReady();
    }

    public void sendAudio(byte[] data, int offset, int len) {

        // send(byte[]) transmits the whole array, so the slice is copied into a buffer of exact
        // length; offset and len must lie within data.
        byte[] chunk = new byte[len];
        System.arraycopy(data, offset, chunk, 0, len);
        send(chunk);
    }

    public void sendStartMessage(Boolean is_speaking) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", "2pass");
            JSONArray chunkSize = new JSONArray();
            chunkSize.put(5);
            chunkSize.put(10);
            chunkSize.put(5);
            jsonObject.put("chunk_size", chunkSize);
            jsonObject.put("chunk_interval", 20);
            jsonObject.put("wav_name", "microphone");
            jsonObject.put("is_speaking", is_speaking);

            send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
