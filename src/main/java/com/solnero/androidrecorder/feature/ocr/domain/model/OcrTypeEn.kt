package com.solnero.androidrecorder.feature.ocr.domain.model

/**
 * ocr 类型
 */
enum class OcrTypeEn {
    ocr,                          //通用OCR识别, 默认值
    jpg2dish,                     //菜品识别
    jpg2logo,                     //图像识别_logo识别
    jpg2animal,                   //图像识别_动物识别
    jpg2plant,                    //图像识别_植物识别
    jpg2landmark,                 //图像识别_地标识别
    jpg2car,                      //图像识别_车型识别
    jpg2idcardfront,              //身份证识别_正面
    jpg2idcardback,               //身份证识别_反面
    jpg2bankcard,                 //银行卡识别
    jpg2businesslicence,          //营业执照识别
    jpg2passport,                 //护照识别
    jpg2receipt,                  //小票识别
    jpg2vatinvoice,               //增值税发票识别
    jpg2trainticket,              //火车票识别
    jpg2taxireceipt,              //出租车票识别
    jpg2quotainvoice,             //定额发票识别
    jpg2drivinglicense,           //驾驶证识别
    jpg2vehiclelicense,           //行驶证识别
    jpg2licenseplate,             //车牌识别
    jpg2licenseplatemulti,        //车牌识别_多车牌识别
    jpg2vincode,                  //VIN码识别
    jpg2numbers,                  //数字识别
    jpg2webimage,                 //网络图片文字识别
    jpg2handwriterase,            //手写去除
    handwriting,                  //手写识别
    ;

    /**
     * Equals the constant name, so renaming a constant changes this string.
     */
    val value: String get() = name

    companion object {
        /**
         * Null or any unmatched name falls back to ocr. Matching is case-sensitive, so "OCR" also
         * gives ocr.
         */
        fun toType(s: String?): OcrTypeEn {
            return try {
                valueOf(s!!)
            } catch (e: Exception) {
                ocr
            }
        }
    }
}
