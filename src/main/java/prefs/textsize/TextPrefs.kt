package prefs.textsize

import android.content.Context
import android.content.SharedPreferences

/**
 * Gives each subclass the same private SharedPreferences file, named by TEXT_TAG, so their keys
 * share one store.
 */
abstract class TextPrefs(context: Context) {

    protected val prefs: SharedPreferences = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE)

    companion object {
        /** 文本大小的 sp 名称 */
        const val TEXT_TAG = "TEXT_TAG"
    }

}
