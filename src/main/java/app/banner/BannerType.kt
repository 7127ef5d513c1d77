/*
 * Kinds of banner page, each carrying an integer value.
 */
package app.banner

enum class BannerType(val value: Int) {
    JSON_ANIMATION(0),  // 动画条
    STATIC_IMAGE(2);
    companion object {
    }
}
