/*
 * Holds online configuration flags and strings; every field has a default, so a no-argument
 * instance is valid.
 */
package com.solnero.androidrecorder.network.beans.config

class OnlineConfigBean(
        var is_11_11_during: Boolean = false,
        var specialPromotionBanner: String = "",
        var specialPromotionBuyYearCorner: String = "",
        var specialPromotionBuyYear3Corner: String = "",
        var engine_ratio: String = ""
) {
    /**
     * Output covers only is_11_11_during and engine_ratio.
     */
    override fun toString(): String {
        return "OnlineConfigBean{" +
                "is_11_11_during=" + is_11_11_during +
                "}" +
                ",engine_ratio=" + engine_ratio
    }

}
