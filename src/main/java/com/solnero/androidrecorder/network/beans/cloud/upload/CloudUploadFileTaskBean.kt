package com.solnero.androidrecorder.network.beans.cloud.upload

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Answer to opening a cloud upload: the sign the block uploads carry. */
class CloudUploadFileTaskBean : BaseResponse() {
    var uploadsign: String = ""
}
