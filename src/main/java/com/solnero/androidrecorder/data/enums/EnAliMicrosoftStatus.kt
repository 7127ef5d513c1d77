package com.solnero.androidrecorder.data.enums

/**
 * Ordinals follow declaration order, with START lowest and STOP highest.
 */
enum class EnAliMicrosoftStatus{
    START,//阿里云服务器准备
    CONNECTING,//阿里云连接中
    RUNNING,//阿里云录音中
    DISCONNECTING,
    STOP//阿里云服务器关闭,
}
