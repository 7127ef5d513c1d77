package callback;

import com.solnero.androidrecorder.data.enums.RecordAbnormalType;

/**
 * What a recorder (AudioRecorder, AudioRecorderModel, AudioRecorderModel2) reports to its screen or
 * view model: encoded bytes and volume of each buffer, the recorded time, state changes, an abnormal
 * stop, and the end of a recording.
 */
public interface AudioRecorderCallback {
    void onAudioRecorderModelBytes(byte[] bytes);

    void onAudioRecorderModelVolumeChange(double volume);

    void onAudioRecorderTime(long time);

    void onAudioRecorderState(int state);

    void onAudioRecorderAbnormal(RecordAbnormalType type);

    void onRecordFailed(int code, String message);

    void onRecordSuccess();
}
