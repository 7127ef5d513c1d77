package com.solnero.androidrecorder.data.enums

/** verifytype of an SMS/e-mail code request: quick login or binding an account. */
enum class EnArgLoginType(val value: String) {
    quicklogin("quicklogin"), bindaccount("bindaccount")
}
