// Stand-in for Huawei HMS ML Kit translation (com.huawei.hms:ml-computer-translate, Huawei's own
// repository, not reachable here): hands out the on-device translator.
package com.huawei.hms.mlsdk.translate;

import com.huawei.hms.mlsdk.translate.local.MLLocalTranslateSetting;
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslator;

public class MLTranslatorFactory {
    private static final MLTranslatorFactory INSTANCE = new MLTranslatorFactory();

    public static MLTranslatorFactory getInstance() {
        return INSTANCE;
    }

    public MLLocalTranslator getLocalTranslator(MLLocalTranslateSetting setting) {
        return new MLLocalTranslator(setting);
    }
}
