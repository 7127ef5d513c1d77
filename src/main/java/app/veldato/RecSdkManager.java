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



}
