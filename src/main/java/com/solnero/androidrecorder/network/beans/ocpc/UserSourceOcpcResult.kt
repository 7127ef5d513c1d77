package com.solnero.androidrecorder.network.beans.ocpc

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * Reply of common/get_utm_source: the ad source (utm_source) the server attributes this device to.
 */
class UserSourceOcpcResult : BaseResponse() {
    var utm_source: String? = null
}
