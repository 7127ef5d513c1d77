package audio.encode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.util.Logger;
import audio.wav.WavWriter;
import dispatch.EventDispatcher;
import events.EncodeFinishedEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asynchronous encoder that accepts buffers of raw audio data and writes them to disk in a
 * background thread.
 */
public class WavEncodeThread extends HandlerThread {

    private WriterHandler handler = null;
    private final List<Chunk> pendingChunks =
            Collections.synchronizedList(new ArrayList<Chunk>());
    /**
     * Owns the output file. It is created in the constructor and closed only by the stop message.
     */
    private final WavWriter encoder;

    /**
     * Initializes a new encode thread. Call start() to start it.
     *
     * @param file      file to write to
     */
    public WavEncodeThread(File file, int bufferSize, int sampleRate,int bitRate) throws IOException {
        super("DataEncodeThread");
        // Channels are fixed at 2, whatever the caller records.
        WavWriter.Config waveConfig = WavWriter.Config.create()
                .setSampleRate(sampleRate)
                .setBitRate(bitRate)
                .setChannels(2);
        // Unlike EncodeThread, a failure to open here propagates as IOException from the
        // constructor.
        encoder=new WavWriter(file.getAbsolutePath(),waveConfig);
    }

    /**
     * Closes the writer and posts an event that encoding has finished.
     */
    private void closeAndRelease() {
        // The finish event is posted only if close succeeds. On IOException, no event is sent.
        Logger.e("WavEncodeThread", "flushAndRelease");
        try {
            encoder.close();
            EventDispatcher.getInstance().post(new EncodeFinishedEvent());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the next pending chunk.
     */
    private int writeNextChunk() {
        if (pendingChunks.size() > 0) {
            Chunk chunk = pendingChunks.remove(0);
            byte[] data = chunk.getData();
            int length = chunk.getLength();
            try {
                // Only the first length bytes of the copied buffer are written.
                encoder.write(data,0,length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returned even when the write failed, so the stop loop continues. 0 means the queue
            // is empty.
            return length;
        } else {
            return 0;
        }
    }

    /**
     * Adds a new chunk of data to be written in the background thread.
     */
    public void enqueue(byte[] buffer, int length) {
        // Chunk copies the buffer, so the caller may reuse it right away.
        pendingChunks.add(new Chunk(buffer, length));
    }

    /**
     * Writes the next pending chunk to disk.
     */
    public void flushPending() {
        // Writes at most one chunk, on the calling thread.
        writeNextChunk();
    }

    /**
     * Sends a "stop" message to the encoding thread, which then writes the remaining chunks,
     * closes the writer and quits.
     */
    public void sendStopMessage() {
        Logger.e("WavEncodeThread", "sendStopMessage");
        // Before start() the handler is null, so the stop is ignored and the writer stays open.
        if (handler != null) {
            handler.sendEmptyMessage(WriterHandler.MSG_STOP);
        }
    }

    /**
     * Starts the thread and creates the handler.
     */
    @Override
    public synchronized void start() {
        super.start();
        // getLooper() blocks until the thread's looper exists, so this must follow super.start().
        handler = new WriterHandler(getLooper(), this);
    }

    /**
     * Handles messages sent to the background encoding thread.
     */
    private static class WriterHandler extends Handler {

        //<editor-fold desc="Messages">
        public static final int MSG_STOP = 1;
        //</editor-fold>

        private final WavEncodeThread owner;

        public WriterHandler(Looper looper, WavEncodeThread owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP:
                    // Write all pending chunks before ending the loop.
                    while (owner.writeNextChunk() > 0) {
                    }
                    // Order matters: drain, drop queued messages, close and post the event, then
                    // quit.
                    removeCallbacksAndMessages(null);
                    owner.closeAndRelease();
                    getLooper().quit();
                    break;
            }
        }

    }

    /**
     * A chunk of data.
     */
    private static class Chunk {

        private final byte[] data;
        private final int length;

        /**
         * Constructor.
         */
        public Chunk(byte[] data, int length) {
            // The whole array is copied, not just the first length bytes.
            this.data = data.clone();
            this.length = length;
        }

        /**
         * Returns the chunk of data to write to disk.
         */
        public byte[] getData() {
            return data;
        }

        /**
         * Returns the length of the data packet in bytes.
         */
        public int getLength() {
            return length;
        }
    }

}
