package com.solnero.androidrecorder.data.enums

/**
 * Share targets; WECHAT and FRIENDS both go through WeChat.
 */
enum class  EnShareFunctionModelType {
    WECHAT, FRIENDS, QQ,SYSTEM
    // WECHAT 表示微信好友，FRIENDS表示朋友圈，QQ 表示QQ, SYSTEM 表示系统分享
}
