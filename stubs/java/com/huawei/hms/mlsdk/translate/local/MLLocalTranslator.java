// Stand-in for Huawei HMS ML Kit's on-device translator (not reachable here). No translation
// engine is served here: with both languages' models on the device (downloaded into p.ModelStore;
// English and Chinese come with the SDK), a text is
// "translated" to the plain stand-in the backend stand-in also gives, each line marked with the
// target language ("[fr] text"); without them the task fails.
package com.huawei.hms.mlsdk.translate.local;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.model.download.p.ModelStore;

public class MLLocalTranslator {
    private final MLLocalTranslateSetting setting;

    public MLLocalTranslator(MLLocalTranslateSetting setting) {
        this.setting = setting;
    }

    public Task<String> asyncTranslate(String text) {
        Task<String> task = new Task<>();
        String src = setting.getSourceLangCode();
        String dst = setting.getTargetLangCode();
        if (!onDevice(src) || !onDevice(dst)) {
            task.setException(new IllegalStateException("the model of " + src + " or " + dst + " is not downloaded"));
            return task;
        }
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n", -1)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(line.trim().isEmpty() ? line : "[" + dst + "] " + line.trim());
        }
        task.setResult(sb.toString());
        return task;
    }

    private static boolean onDevice(String code) {
        return "en".equals(code) || "zh".equals(code) || "zh-HK".equals(code) || ModelStore.model("translate_" + code) != null;
    }

    public void stop() {
    }
}
