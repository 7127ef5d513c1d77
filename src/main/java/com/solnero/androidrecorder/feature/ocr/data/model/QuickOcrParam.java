/*
 * Serializable request holder for one recognition job: image path, recognition type and language
 * as public fields, each null until assigned and never checked.
 */
package com.solnero.androidrecorder.feature.ocr.data.model;

import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn;
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn;

import java.io.Serializable;

public class QuickOcrParam implements Serializable {
    /**
     * 识别图片路径
     */
    public String path;
    /**
     * 识别类型
     */
    public OcrTypeEn ocrtype;
    /**
     * 识别语言
     */
    public OcrLanguageEn langtype;
}
