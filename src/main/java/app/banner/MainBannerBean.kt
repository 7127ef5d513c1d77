/*
 * Describes one banner page; which optional fields matter depends on type.
 */
package app.banner

data class MainBannerBean (
    var jsonFileName: String? = null,
    var imageFolder: String? = null,
    var imageRes: Int? = null,
    var type: BannerType
)
