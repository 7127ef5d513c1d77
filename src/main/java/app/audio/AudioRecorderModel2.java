/*
 * Records 16 kHz, 16-bit mono microphone audio and can run each block through WebRtc noise
 * suppression. Each block goes to an MP3 or WAV writer and to a raw PCM writer, and elapsed time,
 * bytes and level go to an AudioRecorderCallback. The constructor only picks the file names.
 * startRecord creates the AudioRecord, which also starts the writers, then runs RecordTask on a
 * worker thread while status is STATUS_START. stopRecord ends the loop, releases the recorder and
 * stops the writers. The status field and recordLock are shared by the calling thread and the
 * worker.
 */
package app.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hd.webrtc.HdWebRtcJni;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.enums.RecordAbnormalType;

import app.prefs3.AppSettings;
import callback.AudioRecorderCallback;
import app.recorder.RecordCallback;
import app.status.RecordStatus;
import thread.ThreadUtils;
import app.util.Logger;

import audio.encode.EncodeThread;
import audio.encode.Mp3Writer;
import audio.encode.WavEncodeThread;

import storage.AppFolders;

import java.io.File;
import java.io.IOException;

public class AudioRecorderModel2 implements RecordCallback {

    private AudioRecord audioRecord;
    /**
     * A zero-length array used only as a monitor. RecordTask locks the same object around each
     * read, so stopRecord cannot release the recorder in the middle of a read.
     */
    private final byte[] recordLock = new byte[0];
    /**
     * Counted in samples (1600), not bytes. The AudioRecord buffer is given twice this value
     * because each 16-bit sample takes two bytes.
     */
    private int bufferSize = 0;
    /**
     * Drives both the start guards in startRecord and the loop condition in RecordTask.run.
     */
    private RecordStatus status = RecordStatus.STATUS_NO_READY;
    private final boolean noiseSuppression;
    private AudioRecorderCallback listener;
    private final AudioFormat format ;
    private Mp3Writer mp3Encoder = null;
    private WavEncodeThread wavWriter = null;
    private EncodeThread pcmWriter = null;
    /**
     * Only RecordTask adds to this, and nothing here resets it. A second startRecord on the same
     * instance keeps counting from the earlier total.
     */
    private long recordedSamples = 0;
    private File cacheDir = null;
    public File outputFile;
    public File pcmFile;

    /**
     * Both files share one "cache" plus milliseconds stem, for example cache<millis>.mp3 and
     * cache<millis>.pcm. Nothing is created on disk until prepareOutputWriters runs.
     */
    public AudioRecorderModel2(AudioRecorderCallback listener, boolean noiseSuppression, AudioFormat format) {
        this.listener = listener;
        this.noiseSuppression = noiseSuppression;
        this.format = format;
        this.bufferSize = AudioConfig2.getPeriodSize();
        String filename = "cache" + System.currentTimeMillis();
        String cacheFolder = AppFolders.getPcmFolder() + File.separator;
        outputFile = new File(cacheFolder + filename + "."+format.getFormat());
        pcmFile = new File(cacheFolder + filename + ".pcm");
        cacheDir = new File(cacheFolder);
    }

    /**
     * Writers are prepared before the recorder is built, and their result is not checked here.
     * Status becomes STATUS_READY only when the AudioRecord reports STATE_INITIALIZED, which
     * startRecord checks next.
     */
    private AudioRecord createAudioRecord() {
        prepareOutputWriters();
        Logger.e("TranslateRecorderModel", "createRecorder :" + bufferSize);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        status = audioRecord.getState() == AudioRecord.STATE_INITIALIZED
                ? RecordStatus.STATUS_READY : RecordStatus.STATUS_NO_READY;
        return audioRecord;
    }

    /**
     * Only AudioFormat.MP3 gets an Mp3Writer; every other format gets a WavEncodeThread, and the
     * PCM writer is always added. If the directory cannot be made, no writer is created and the
     * fields stay null, which the read loop skips. On IOException the listener gets a DEFAULT
     * abnormal report and false is returned.
     */
    private boolean prepareOutputWriters() {
        if (ensureCacheDir()) {
            try {
                if(format==AudioFormat.MP3) {
                    mp3Encoder = new Mp3Writer(outputFile, bufferSize, 16000, AudioConfig2.getDefaultChannelCount());
                    mp3Encoder.start();
                }else {
                    wavWriter = new WavEncodeThread(outputFile, bufferSize, 16000, AudioConfig2.getDefaultChannelCount());
                    wavWriter.start();
                }
                pcmWriter= new EncodeThread(pcmFile);
                pcmWriter.start();
            } catch (IOException e) {
                Logger.f("TranslateRecorderModel", "init " + e.getMessage());
                if (listener != null) {
                    listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the folder already exists or mkdirs succeeds.
     */
    private boolean ensureCacheDir() {
        if (!cacheDir.exists()) {
            return cacheDir.mkdirs();
        }
        return true;
    }

    /**
     * Reached from the worker thread through RecordTask. Once stopRecord clears listener, late
     * calls are dropped.
     */
    @Override
    public void notifyTime(long time) {
        if (listener != null) {
            this.listener.onAudioRecorderTime(time);
        }
    }

    @Override
    public void notifyVolume(double volume) {
        if (listener != null) {
            this.listener.onAudioRecorderModelVolumeChange(volume);
        }
    }

    @Override
    public void notifyBytes(byte[] bytes) {
        if (listener != null) {
            this.listener.onAudioRecorderModelBytes(bytes);
        }
    }

    /**
     * 录音的实际时长(毫秒)。
     */
    public long getDuration() {
        if (recordedSamples == 0) {
            return 0;
        }
        // Samples × 2 bytes gives a byte count, and 32000 bytes per second per channel turns it
        // into milliseconds. With one channel this is samples / 16, so 16000 samples give 1000 ms
        // and 1600 samples give 100 ms. Integer division truncates.
        return recordedSamples * 1000 * 2 / (AudioConfig2.getDefaultChannelCount() * 32000);
    }

    /**
     * 开始录音入口，负责 AudioRecord 的初始化与线程启动。
     */
    public void startRecord() {
        Logger.e("TranslateRecorderModel", "startRecord :");
        // A missing or uninitialised recorder is rebuilt. The old recorder is released and its
        // writers stopped first, because createAudioRecord starts new ones. An initialised
        // recorder left at STATUS_READY after a failed start is reused.
        if (audioRecord == null || audioRecord.getState() != android.media.AudioRecord.STATE_INITIALIZED) {
            if (audioRecord != null) {
                audioRecord.release();
                stopWriters();
            }
            audioRecord = createAudioRecord();
        }

        // Refuses to start when the recorder could not initialise, or when a recording loop is
        // already running.
        if (status == RecordStatus.STATUS_NO_READY) {
            //录音未初始化
            if (listener != null) {
                listener.onAudioRecorderState(R.string.translate_err_recorder_not_ready);
            }
            return;
        } else if (status == RecordStatus.STATUS_START) {
            //录音中
            if (listener != null) {
                listener.onAudioRecorderState(R.string.translate_err_recorder_busy);
            }
            return;
        }
        try {
            Logger.e("TranslateRecorderModel", "startRecording " + audioRecord.getState());
            // Every period the writers are told to flush what they have queued. The MP3 writer
            // uses processPending, the others flushPending.
            audioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioRecord recorder) {
                }

                @Override
                public void onPeriodicNotification(AudioRecord recorder) {
                    if(mp3Encoder!=null){
                        mp3Encoder.processPending();
                    }
                    if(pcmWriter!=null){
                        pcmWriter.flushPending();
                    }
                    if(wavWriter!=null){
                        wavWriter.flushPending();
                    }
                }
            });
            // One notification per 1600 frames, which is every 100 ms at 16 kHz.
            audioRecord.setPositionNotificationPeriod(AudioConfig2.getPeriodSize());
            audioRecord.startRecording();
            // When the recorder does not enter the recording state, status drops back to
            // STATUS_READY, so a later call can retry with the same recorder.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                status = RecordStatus.STATUS_READY;
                if (listener != null) {
                    listener.onAudioRecorderState(R.string.translate_err_recorder_start_fail);
                    listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                }
                return;
            }
        } catch (Exception e) {
            Logger.e("TranslateRecorderModel", "startRecording :" + e.getMessage());
            if (listener != null) {
                listener.onAudioRecorderState(R.string.translate_err_recorder_start_fail);
                listener.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
            }
            return;
        }
        // Status must be STATUS_START before the task is submitted, otherwise the loop in run
        // would exit at once.
        status = RecordStatus.STATUS_START;
        ThreadUtils.execute(new RecordTask(bufferSize, this));
    }

    /**
     * Stop the microphone and the output writers.
     */
    public void stopRecord() {
        Logger.e("TranslateRecorderModel", "stopRecord ");
        try {
            // STATUS_STOP is set before taking the lock, so the worker leaves its loop after its
            // current read. The lock makes stop and release wait for that read to finish. Nulling
            // audioRecord also makes a waiting iteration break.
            status = RecordStatus.STATUS_STOP;
            synchronized (recordLock) {
                if (audioRecord != null) {
                    if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        audioRecord.stop();
                    }
                    audioRecord.release();
                    audioRecord = null;
                }
            }
            // Clearing the listener turns any remaining notify calls from the worker into no-ops.
            // The writers are stopped only after the recorder is released.
            listener = null;
            stopWriters();
        } catch (Exception e) {
            Logger.e("TranslateRecorderModel", "stopRecord :" + e.getMessage());
        }
    }

    private void stopWriters() {
        if (pcmWriter != null) {
            pcmWriter.sendStopMessage();
        }
        if (wavWriter != null) {
            wavWriter.sendStopMessage();
        }
        if (mp3Encoder != null) {
            mp3Encoder.stopEncoding();
        }
    }

    /**
     * Reads the outer instance's status, audioRecord and writer fields directly, so it stays tied
     * to one recorder model.
     */
    private class RecordTask implements Runnable {
        private final int frameSize;
        private final byte[] lock = recordLock;
        /**
         * This is the outer model acting as a RecordCallback. The model forwards each call to its
         * AudioRecorderCallback.
         */
        private final RecordCallback listener;

        RecordTask(int periodLength, RecordCallback listener) {
            this.frameSize = periodLength;
            this.listener = listener;

            Logger.i("TranslateRecorderModel", "录音一组缓存数据长度：" + periodLength);
        }

        public void run() {
            // The suppressor is set up once per task and freed after the loop exits, whether the
            // loop ends by status change or by break.
            HdWebRtcJni.nativeWebRtcNsInit(16000);
            short[] audioBuffer = new short[frameSize];
            while (status == RecordStatus.STATUS_START) {
                synchronized (lock) {
                    if (audioRecord == null) {
                        break;
                    }
                    // read may return fewer than frameSize samples. Zero or negative results are
                    // skipped by the check below.
                    int read = audioRecord.read(audioBuffer, 0, frameSize);
                    if (read > 0) {
                        recordedSamples += read;
                        // Two bytes per 16-bit sample.
                        byte[] byteBuffer = new byte[read * 2];
                        //1. 保存wav,mp3格式文件
                        //2. 保存pcm文件
                        boolean denoise = noiseSuppression && AppSettings.getInstance().isNsEnabled();
                        short[] samples;
                        // The setting is checked for every block, so toggling it takes effect on
                        // the next read. The suppressor is always given frameSize samples, but
                        // only the first read results are converted and encoded.
                        if (denoise) {
                            samples = HdWebRtcJni.nativeWebRtcNsProcess(16000, frameSize, audioBuffer);
                            convertToBytes(read, samples, byteBuffer);
                            if (mp3Encoder != null) {
                                mp3Encoder.addSamples(samples, read);
                            }
                        } else {
                            samples = audioBuffer;
                            convertToBytes(read, samples, byteBuffer);
                            if (mp3Encoder != null) {
                                mp3Encoder.addSamples(samples, read);
                            }
                        }
                        //写到wav文件
                        if (wavWriter != null) {
                            // The same byteBuffer array is passed to the WAV writer, the PCM
                            // writer and notifyBytes.
                            wavWriter.enqueue(byteBuffer, byteBuffer.length);
                        }
                        //写到pcm文件
                        if (pcmWriter != null) {
                            pcmWriter.enqueue(byteBuffer, byteBuffer.length);
                        }
                        listener.notifyTime(getDuration());
                        listener.notifyBytes(byteBuffer);
                        // 音量按未降噪的原始数据计算
                        notifyVolume(audioBuffer);
                    }
                }
            }
            HdWebRtcJni.nativeWebRtcNsFree();
        }

        private void notifyVolume(short[] readSamples) {
            // Level is RMS divided by 30. A steady amplitude of 3000 gives an RMS of 3000 and a
            // value of 100.
            double db = computeRms(readSamples) / 30;
            listener.notifyVolume(db);
        }

        private double computeRms(short[] data) {
            double square = 0;
            for (short item : data) {
                // The square is computed in int. The largest case, 32768², is 2^30 and still fits,
                // so it cannot overflow.
                square += (double) (item * item);
            }
            // The length is the full buffer (frameSize), not the count of samples read.
            return Math.sqrt(square / (double) data.length);
        }

        /**
         * Little-endian: the low byte comes first, so 0x1234 becomes {0x34, 0x12}.
         */
        private byte[] shortToBytes(short n) {
            byte[] b = new byte[2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) (n & 0xff);
                n >>= 8;
            }
            return b;
        }

        /**
         * Converts only the first readSize samples, so byteArray must hold at least readSize × 2
         * bytes.
         */
        private void convertToBytes(int readSize, short[] buffer, byte[] byteArray) {
            for (int i = 0; i < readSize; i++) {
                byte[] temp = shortToBytes(buffer[i]);
                byteArray[i * 2] = temp[0];
                byteArray[i * 2 + 1] = temp[1];
            }
        }
    }
}
