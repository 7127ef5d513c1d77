package com.solnero.androidrecorder.network.beans.ocr;

/**
 * 图片识别类型
 */
public enum EnOcrType {
    ocr,
    /** 菜名识别 */
    jpg2dish,
    /** logo识别 */
    jpg2logo,
    /** 动物识别 */
    jpg2animal,
    /** 植物识别 */
    jpg2plant,
    /** 地标识别 */
    jpg2landmark,
    /** 汽车识别 */
    jpg2car,
    /** 身份证正面 */
    jpg2idcardfront,
    /** 身份证反面 */
    jpg2idcardback,
    /** 银行卡 */
    jpg2bankcard,
    /** 营业执照 */
    jpg2businesslicence,
    /** 护照 */
    jpg2passport,
    /** 销售收据 */
    jpg2receipt,
    /** 增值税发票 */
    jpg2vatinvoice,
    /** 火车票 */
    jpg2trainticket,
    /** 出租车发票 */
    jpg2taxireceipt,
    /** 定额发票 */
    jpg2quotainvoice,
    /** 驾驶证 */
    jpg2drivinglicense,
    /** 行驶证 */
    jpg2vehiclelicense,
    /** 车牌识别 单层 */
    jpg2licenseplate,
    /** 车牌识别 多层 */
    jpg2licenseplatemulti,
    /** 车架识别 */
    jpg2vincode,
    /** 数字识别 */
    jpg2numbers,
    /** 网络图片OCR文字识别 */
    jpg2webimage,

    handwriting;

    /**
     * Unknown or null names fall back to ocr. Matching is case-sensitive, so constant names must
     * stay exactly as written.
     */
    public static EnOcrType toType(String value) {
        try {
            return valueOf(value);
        } catch (Exception e) {
            return ocr;
        }
    }

    /**
     * This returns the constant name, so renaming a constant changes the value produced.
     */
    public String getValue() {
        return name();
    }
}
