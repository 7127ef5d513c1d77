package track

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle

/**
 * Analytics of the one-click import screen: which source tab was opened and which sort style was
 * chosen. A tab's scene (the import source sent with the imported file's events) is its title.
 */
object AudioTrackUtils {

    /** Tab titles in the import screen's order (its first eight tabs are the same on every release). */
    private val tabScenes = intArrayOf(
        R.string.music_import_tab_title_all, R.string.music_import_tab_title_local,
        R.string.music_import_tab_title_mic, R.string.music_import_tab_title_wechat,
        R.string.music_import_tab_title_blue_tooth, R.string.music_import_tab_title_qq,
        R.string.music_import_tab_title_dingding, R.string.music_import_tab_title_baidu
    )

    /** The scene of tab [position]; a tab past the list gets the general import scene. */
    @JvmStatic
    fun sceneIdOf(position: Int): Int =
        if (position in tabScenes.indices) tabScenes[position] else R.string.statistic_import_scene

    /** Sends the tab click with the tab's title. */
    @JvmStatic
    fun saveTabPosition(context: Context, position: Int) {
        trackHdEventButtonClick(context, R.string.event_0120_shortcut_import, sceneIdOf(position))
    }

    /** Sends the chosen sort style (its enum name) as the sort button's click. */
    @JvmStatic
    fun saveSortStyle(context: Context, sortStyle: SortStyle) {
        trackHdEventButtonClick(context, context.getString(R.string.event_0114_sort_by), sortStyle.name)
    }
}
