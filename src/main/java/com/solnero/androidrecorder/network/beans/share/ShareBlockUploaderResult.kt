package com.solnero.androidrecorder.network.beans.share

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Answer to a share upload block or its poll. */
class ShareBlockUploaderResult : BaseResponse()
