package audio.encode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.welbevel.utilslib.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asynchronous writer that accepts buffers of data and appends them to a file in a
 * background thread.
 */
public class EncodeThread extends HandlerThread {

    /**
     * Null until start(). Until then, sendStopMessage does nothing.
     */
    private WriterHandler handler = null;
    /**
     * Stays null if opening failed. Writes and close are then silently skipped.
     */
    private RandomAccessFile file = null;
    /**
     * Synchronized because enqueue and flushPending run on caller threads while the handler thread
     * drains the list.
     */
    private final List<Chunk> pendingChunks =
            Collections.synchronizedList(new ArrayList<Chunk>());

    /**
     * Initializes a new encode thread. Call start() to start it.
     *
     * @param file      file to write to
     */
    public EncodeThread(File file) {
        super("DataEncodeThread");
        try {
            // Mode "rw" creates the file if it is missing. An open failure is only logged.
            this.file = new RandomAccessFile(file, "rw");
        }catch (FileNotFoundException e){
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Closes the file.
     */
    private void closeFile() {
        try {
            if (file != null) {
                file.close();
            }
        }catch (IOException e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Writes the next pending chunk.
     */
    private int writeNextChunk() {
        // Chunks leave in the order they were enqueued.
        if (pendingChunks.size() > 0) {
            Chunk chunk = pendingChunks.remove(0);
            byte[] data = chunk.getData();
            int length = chunk.getLength();
            try {
                if (file != null) {
                    file.write(data, 0, length);
                }
            }catch (IOException e) {
                LogUtils.log(e.getMessage());
            }
            // The length is returned even after a failed write, so the stop loop keeps draining.
            // Returns 0 only when nothing is pending.
            return length;
        } else {
            return 0;
        }
    }

    /**
     * Adds a new chunk of data to be written in the background thread.
     */
    public void enqueue(byte[] buffer, int length) {
        // Chunk copies the buffer, so the caller may reuse it immediately.
        pendingChunks.add(new Chunk(buffer, length));
    }

    /**
     * Writes the next pending chunk to disk.
     */
    public void flushPending() {
        // Writes at most one chunk, on the calling thread rather than the handler thread.
        writeNextChunk();
    }

    /**
     * Sends a "stop" message to the encoding thread, which then writes the remaining chunks,
     * closes the file and quits.
     */
    public void sendStopMessage() {
        if (handler != null) {
            handler.sendEmptyMessage(WriterHandler.MSG_STOP);
        }
    }

    /**
     * Starts the thread, moves to the end of the file and creates the handler.
     */
    @Override
    public synchronized void start() {
        // Must come first, because getLooper() blocks until the started thread has prepared its
        // looper.
        super.start();
        try {
            if (file != null) {
                // Seeking to the end appends to existing contents instead of overwriting from
                // offset 0.
                file.seek(file.length());
            }
        }catch (Exception ignored){}
        // Bound to this thread's looper, so handleMessage runs on the background thread.
        handler = new WriterHandler(getLooper(), this);
    }

    /**
     * Handles messages sent to the background encoding thread.
     */
    private static class WriterHandler extends Handler {

        //<editor-fold desc="Messages">
        public static final int MSG_STOP = 1;
        //</editor-fold>

        private final EncodeThread owner;

        public WriterHandler(Looper looper, EncodeThread owner) {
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

                    // Drops any messages still queued so nothing runs after the file is closed.
                    removeCallbacksAndMessages(null);
                    owner.closeFile();
                    // Ends the loop; the thread finishes once this message returns.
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
            // The whole array is copied, regardless of length.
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
