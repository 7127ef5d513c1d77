/*
 * Describes a playable voice member: the play URL is set later through setVoiceUrl, getPlay
 * returns an empty string until then, and the play state is kept the same way as in
 * SpeakerNewBean.
 */
package com.solnero.androidrecorder.network.repository

data class VoiceMember(
    val id: String,
    val pid: String,
    val en_name: String,
    val names: String,
    val character: String,
    val supplier: String,
    var scene_tag: String? = "", // 拟人化标签
    var head_pic: String? = "" // 角色头像
) : IPlayable {

    /**
     * Body fields, so equals and copy ignore them, and a copy has no URL and is paused.
     */
    private var playUrl: String? = null
    private var playState: PlayState? = PlayState.STATE_PAUSE

    override fun getPlay(): String {
        return playUrl?:""
    }

    override fun setVoiceUrl(url: String?) {
        playUrl = url
    }
    override fun getState(): PlayState {
        if(playState == null){
            playState = PlayState.STATE_PAUSE
        }
        return playState!!
    }

    override fun setState(state: PlayState) {
        playState = state
    }

    override fun getVoiceSupplier(): String {
        return supplier
    }

    override fun getVoices(): String {
        return en_name
    }
}
