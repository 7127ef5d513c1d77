package app.calnotro.rules

import com.welbevel.utilslib.utils.SpUtils

/**
 * 负责管理关闭背景音乐状态的存储
 *
 * @param spUtils SharedPreferences 工具类
 */
class MusicCloseStore(
    private val spUtils: SpUtils
) {

    /** 是否已点击关闭背景音乐 */
    var closeMusicClicked: Boolean
        get() = spUtils.getBoolean("key_is_close_music_clicked")
        set(value) = spUtils.putBoolean("key_is_close_music_clicked", value)
}
