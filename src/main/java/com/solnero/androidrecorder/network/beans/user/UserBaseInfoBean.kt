package com.solnero.androidrecorder.network.beans.user

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Answer to the user base-info query. */
class UserBaseInfoBean : BaseResponse() {
    var basicinfo: BasicinfoBean? = null

    /** gender holds an EnGender value; birthday a date text. */
    class BasicinfoBean {
        var gender: Int = 0
        var birthday: String? = null
    }
}
