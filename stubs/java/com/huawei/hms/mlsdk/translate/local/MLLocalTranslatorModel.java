// Stand-in for Huawei HMS ML Kit (com.huawei.hms:ml-computer-*, Huawei's own repository, not
// reachable here). The on-device translation model of one language.
package com.huawei.hms.mlsdk.translate.local;

public class MLLocalTranslatorModel {

    private final String languageCode;

    private MLLocalTranslatorModel(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /** Name under which the model is stored and downloaded, e.g. "translate_fr". */
    public String getModelName() {
        return "translate_" + languageCode;
    }

    public static class Factory {
        private final String languageCode;

        public Factory(String languageCode) {
            this.languageCode = languageCode;
        }

        public MLLocalTranslatorModel create() {
            return new MLLocalTranslatorModel(languageCode);
        }
    }
}
