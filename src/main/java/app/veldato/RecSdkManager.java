package app.veldato;

import com.pridaria.audio.core.RecSdkService;

/**
 * Process-wide singleton. recSdkService is only ever null within this class, so the getter returns
 * null.
 */
public class RecSdkManager {
    private RecSdkService recSdkService = null;


    public static RecSdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * The holder class loads on the first getInstance call, which creates the single instance
     * once.
     */
    private static class InstanceHolder {
        private static final RecSdkManager INSTANCE = new RecSdkManager();
    }
    // 私有构造方法

    private RecSdkManager() {

    }

    public RecSdkService getRecSdkService() {
        return recSdkService;
    }

    private app.recorder.RecordStatusItem recordStatus = null;

    /** Called by the service when it is created; the service is reachable until release(). */
    public void init(RecSdkService service) {
        recSdkService = service;
    }

    /** The progress of the last recording status, 0 before any. */
    public int getProgress() {
        return recordStatus != null ? recordStatus.getProgress() : 0;
    }

    public void setRecordStatus(app.recorder.RecordStatusItem status) {
        recordStatus = status;
    }

    /** Hands the status to the running service. */
    public void notifyRecordStatus(app.recorder.RecordStatusItem status) {
        if (recSdkService != null) {
            recSdkService.setRecordState(status);
        }
    }

    /** Called when the service is destroyed. */
    public void release() {
        recSdkService = null;
    }



}
