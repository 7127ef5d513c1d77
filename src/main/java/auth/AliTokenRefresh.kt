package auth

import app.broadcast.BroadcastSender

/**
 * Asks for a new Aliyun speech task token: the background task manager requests it from the server,
 * saves it in ServerClock and broadcasts "token continue" (or "token fail").
 */
fun refreshAliToken() {
    BroadcastSender.sendRefreshAliToken()
}
