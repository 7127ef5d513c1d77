// Stand-in for cn.hd.banner.listener.OnBannerListener (youth Banner 1.4.x fork): a page was tapped.
package cn.hd.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
