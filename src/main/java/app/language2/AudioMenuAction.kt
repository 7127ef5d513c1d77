package app.language2

/**
 * 音频菜单动作枚举
 * 定义音频相关的操作类型
 */
enum class AudioMenuAction(private val code: Int) {
    /**
     * 音频转文字
     */
    AUDIO_TO_TEXT(1),
    
    /**
     * 保存到云端
     */
    CLOUD_SAVE(2),
    
    /**
     * 音频剪切
     */
    AUDIO_TO_CUT(3),
    
    /**
     * 重命名音频
     */
    AUDIO_RENAME(4),
    
    /**
     * 移动音频
     */
    AUDIO_MOVE(5),
    
    /**
     * 删除音频
     */
    AUDIO_DELETE(6),
    
    /**
     * 重命名音频文件夹
     */
    AUDIO_RENAME_FOLDER(7),
    
    /**
     * 删除音频文件夹
     */
    AUDIO_DELETE_FOLDER(8),
    
    /**
     * 分享私密链接
     */
    SHARE_PRIVATE_LINK(9),

    /**
     * 音频转换
     */
    AUDIO_CONVERSION(11),

    /**
     * 音频拆分
     */
    AUDIO_SPLIT(12),
}
