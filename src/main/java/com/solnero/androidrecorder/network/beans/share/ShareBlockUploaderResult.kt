package com.solnero.androidrecorder.network.beans.share

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Answer to a share upload block or its poll; once the share exists it names its tag and link. */
class ShareBlockUploaderResult : BaseResponse() {
    var sharetag: String = ""
    var shareurl: String = ""
    var getcode: String = ""
}
