// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). Lists and downloads on-device models. Models come from the app's backend stand-in
// (see p.i_2) into this process's temp space (p.ModelStore).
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

    /** The downloaded models of the given kind (translator models: one per stored model file). */
    @SuppressWarnings("unchecked")
    public <T> Task<Set<T>> getModels(Class<T> type) {
        Set<T> models = new HashSet<T>();
        java.io.File[] files = com.huawei.hms.mlsdk.model.download.p.ModelStore.dir().listFiles();
        if (type == MLLocalTranslatorModel.class && files != null) {
            for (java.io.File f : files) {
                if (f.getName().startsWith("translate_") && f.length() > 0) {
                    models.add((T) new MLLocalTranslatorModel.Factory(f.getName().substring("translate_".length())).create());
                }
            }
        }
        Task<Set<T>> task = new Task<>();
        task.setResult(models);
        return task;
    }

    public Task<Void> downloadModel(MLLocalTranslatorModel model, MLModelDownloadStrategy strategy,
            MLModelDownloadListener listener) {
        Task<Void> task = new Task<>();
        String name = model.getModelName();
        i_2 downloader = new i_2(name, new d_2(listener, task));
        new Thread(() -> a.downloads().download(name, downloader), "hms-model-download").start();
        return task;
    }
}
