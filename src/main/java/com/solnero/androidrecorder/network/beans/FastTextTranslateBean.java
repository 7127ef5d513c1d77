/*
 * Carries a text-translation response: besides whatever BaseResponse defines, it holds a
 * translation task tag and the text content, both plain strings read and written through accessors
 * with no checks.
 */
package com.solnero.androidrecorder.network.beans;

import com.solnero.androidrecorder.network.beans.translate.BaseResponse;

public class FastTextTranslateBean extends BaseResponse {


    /**
     * 文本翻译标识
     */
    private String tasktag;
    /**
     * 文本内容
     */
    private String txtcontent;

    public String getTasktag() {
        return tasktag;
    }

    public String getTxtcontent() {
        return txtcontent;
    }

    public void setTasktag(String tasktag) {
        this.tasktag = tasktag;
    }

    public void setTxtcontent(String txtcontent) {
        this.txtcontent = txtcontent;
    }


}
