package com.solnero.androidrecorder.network.beans.cloud

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** One page of the cloud file list and the total count. */
class CloudListResult : BaseResponse() {
    var count: Int = 0
    var data: List<CloudListDataBean> = ArrayList()
}
