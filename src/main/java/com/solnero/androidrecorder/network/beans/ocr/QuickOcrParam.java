package com.solnero.androidrecorder.network.beans.ocr;

import java.io.Serializable;

/**
 * Must stay serializable as a whole, so any added field needs a serializable type too.
 */
public class QuickOcrParam implements Serializable {
    /**
     * 识别类型
     */
    public EnOcrType ocrtype;

    /**
     * 图片文件path
     */
    public String path;

    /**
     * 图片语言
     * ”CHN_ENG”：中文识别；
     * ”ENG”：识别英文；
     * ”POR”：识别葡萄牙语；
     * ”FRE”：识别法语；
     * ”GER”：识别德语；
     * ”ITA”：识别意大利语；
     * ”SPA”：识别西班牙语；
     * ”RUS”：识别俄语；
     * ”JAP”：识别日语；
     */
    public EnOcrLanguage langtype;
}
