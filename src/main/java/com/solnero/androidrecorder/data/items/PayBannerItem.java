/*
 * An immutable triple of int ids for a banner image, its title and its content. All three are
 * fixed in the constructor and the class has no setters.
 */
package com.solnero.androidrecorder.data.items;

public class PayBannerItem {
    private final int bannerResId;
    private final int bannerTitleId;
    private final int bannerContentId;

    public PayBannerItem(int bannerResId, int bannerTitleId, int bannerContentId) {
        this.bannerResId = bannerResId;
        this.bannerTitleId = bannerTitleId;
        this.bannerContentId = bannerContentId;
    }

    public int getBannerContentId() {
        return bannerContentId;
    }

    public int getBannerResId() {
        return bannerResId;
    }

    public int getBannerTitleId() {
        return bannerTitleId;
    }
}
