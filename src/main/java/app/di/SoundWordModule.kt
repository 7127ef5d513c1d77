/*
 * Returns SPUtils' instance for the SharedPreferences file named sound_word.
 */
package app.di

import com.blankj.utilcode.util.SPUtils

object SoundWordModule {

    fun provideSoundWordStore(): SPUtils {
        return SPUtils.getInstance("sound_word")
    }
}
