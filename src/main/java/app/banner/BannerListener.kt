package app.banner

/**
 * 功能取消侦听器
 *
 */
interface BannerListener {
    /**
     * 功能取消
     */
    fun onCancel()
}
