package loader

import android.content.Context
import android.widget.ImageView
import cn.hd.banner.loader.ImageLoader
import com.solnero.androidrecorder.data.items.PayBannerItem

/** Shows a cashier banner page: the picture of a [PayBannerItem]. */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        if (path is PayBannerItem) imageView.setImageResource(path.bannerResId)
    }
}
