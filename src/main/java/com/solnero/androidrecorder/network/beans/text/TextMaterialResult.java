package com.solnero.androidrecorder.network.beans.text;

import java.util.List;

/**
 * The text templates of text to speech (v1/alivoice/textlist): a list of classes, each with its
 * templates; a template's expand flag is the list's own state, not sent by the server.
 */
public class TextMaterialResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String classify;
        private List<TextMaterialBean> list;

        public String getClassify() {
            return classify;
        }

        public List<TextMaterialBean> getList() {
            return list;
        }

        public static class TextMaterialBean implements java.io.Serializable {

            private String name;
            private String content;
            private transient boolean expand;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }
        }
    }
}
