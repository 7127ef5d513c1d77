package com.solnero.androidrecorder.network.beans.login

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Answer to a login: the signed-in user. */
class LoginResultBean : BaseResponse() {
    var userinfo: UserinfoBean? = null
}
