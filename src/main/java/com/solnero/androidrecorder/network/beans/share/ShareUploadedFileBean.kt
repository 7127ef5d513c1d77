package com.solnero.androidrecorder.network.beans.share

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * Answer to creating a share link. With code 52015 the file is shared already and sharelist holds
 * the existing links.
 */
class ShareUploadedFileBean : BaseResponse() {
    var sharetag: String? = null
    var shareurl: String? = null
    var sharelist: List<SharelistBean>? = null

    class SharelistBean {
        @com.google.gson.annotations.SerializedName("sharetag")
        var sharetagX: String? = null
        @com.google.gson.annotations.SerializedName("shareurl")
        var shareurlX: String? = null
    }
}
