package app.di

import com.welbevel.utilslib.utils.SharedPrefsStore

object SoundWordModule {

    fun provideSoundWordStore(): SharedPrefsStore {
        // Every call returns the store registered under the name sound_word.
        return SharedPrefsStore.getInstance("sound_word")
    }
}
