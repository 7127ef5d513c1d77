// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). Lists and downloads on-device models. No model can be fetched from Huawei's servers here,
// so no model is ever present and every download fails through its task.
package com.huawei.hms.mlsdk.model.download;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.model.download.impl.f_2;
import com.huawei.hms.mlsdk.model.download.p.d_2;
import com.huawei.hms.mlsdk.model.download.p.i_2;
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslatorModel;

import java.util.HashSet;
import java.util.Set;

public class MLLocalModelManager {

    private static final MLLocalModelManager INSTANCE = new MLLocalModelManager();

    /** Read by the app's reflection helpers. */
    private final f_2 a = new f_2();

    public static MLLocalModelManager getInstance() {
        return INSTANCE;
    }

    /** The downloaded models of the given kind: none can have been downloaded. */
    public <T> Task<Set<T>> getModels(Class<T> type) {
        Task<Set<T>> task = new Task<>();
        task.setResult(new HashSet<T>());
        return task;
    }

    public Task<Void> downloadModel(MLLocalTranslatorModel model, MLModelDownloadStrategy strategy,
            MLModelDownloadListener listener) {
        Task<Void> task = new Task<>();
        String name = model.getModelName();
        a.downloads().download(name, new i_2(name, new d_2(listener, task)));
        return task;
    }
}
