// Stand-in for Huawei HMS ML Kit translation (not reachable here): the language pair of an
// on-device translator.
package com.huawei.hms.mlsdk.translate.local;

public class MLLocalTranslateSetting {
    private final String sourceLangCode;
    private final String targetLangCode;

    private MLLocalTranslateSetting(String source, String target) {
        this.sourceLangCode = source;
        this.targetLangCode = target;
    }

    public String getSourceLangCode() {
        return sourceLangCode;
    }

    public String getTargetLangCode() {
        return targetLangCode;
    }

    public static class Factory {
        private String source;
        private String target;

        public Factory setSourceLangCode(String code) {
            this.source = code;
            return this;
        }

        public Factory setTargetLangCode(String code) {
            this.target = code;
            return this;
        }

        public MLLocalTranslateSetting create() {
            return new MLLocalTranslateSetting(source, target);
        }
    }
}
