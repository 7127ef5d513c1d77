/*
 * Extends BaseResponse with share fields, all nullable and null until set, so callers must
 * null-check each.
 */
package com.solnero.androidrecorder.network.beans.share

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

class ModifyShareInfoResult : BaseResponse() {
    var shareurl: String? = null
    var sharehours: Int? = null
    var endtime: Int? = null
    var getcode: String? = null
    var sharetag: String? = null
}
