package scene

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/** Where a WeChat share goes: the value is the SDK's scene of SendMessageToWX.Req. */
enum class ShareScene(val scene: Int) {
    WE_CHAT_FRIEND(SendMessageToWX.Req.WXSceneSession),
    WE_CHAT_MOMENT(SendMessageToWX.Req.WXSceneTimeline)
}
