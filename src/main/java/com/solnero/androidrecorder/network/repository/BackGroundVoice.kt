package com.solnero.androidrecorder.network.repository

data class BackGroundVoice(
    val id: String,    // 560,
    val name: String,    // "妖哦",
    val duration: String,    // 256,
    val url: String
) : IPlayable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; copies start paused.
     * setVoiceUrl does nothing.
     */
    private var playState: PlayState? = PlayState.STATE_PAUSE
    override fun setVoiceUrl(url: String?) {

    }

    override fun getPlay(): String = this.url

    // Gson builds this class without its constructor, leaving playState null: read as paused.
    override fun getState(): PlayState = playState ?: PlayState.STATE_PAUSE

    override fun setState(state: PlayState) {
        playState = state
    }
}
