package com.solnero.androidrecorder.data.usecase

/**
 * Entries carry no values, so code keyed on ordinal shifts if they are reordered.
 */
enum class EnShareMenuType {
    ShareFriends,//分享给好友
    ShareWeChat,//微信好友
    ShareQQ,//QQ好友
    ShareMore,//更多
    ShareAudioFile,//分享音频文件
    ShareVideo, //分享为视频
    ShareWord,   //分享为word
    SharePdf,   //分享为pdf
    ShareRecognizeText,
    SharePrivateLink,
    ShareSrt,
    ShareLink,
}
