/*
 * Enumerates six distinct click outcomes as plain constants carrying no data.
 */
package com.solnero.androidrecorder.data.enums

enum class EnAliAuthClick {
    WECHAT_BTN,
    QQ_BTN,
    PHONE_NUMBER_BTN,
    ONE_KEY_AUTH_BTN,
    BACK_BTN,
    NOT_SELECT_PRIVACY
}
