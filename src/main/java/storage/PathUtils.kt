package storage

/** Where text to speech puts its audio and the text it was made from. */
object PathUtils {
    fun getAudioDir(): String = AppFolders.getMusicFolder()

    fun getTextDir(): String = AppFolders.getTextFolder()

    /** Where the online background music picked for text to speech is downloaded. */
    fun getOnlineMusicDir(): String = AppFolders.getBackgroundFolder()
}
