package oa

import android.content.Context
import android.widget.ImageView
import cn.hd.banner.loader.ImageLoader
import com.bumptech.glide.Glide
import com.solnero.androidrecorder.network.beans.config.BannerBean

/**
 * Shows a banner page: a [BannerBean] by its image (a drawable id, or its url when it has one), any
 * other item as given (a drawable id or a url).
 */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        val source: Any? = if (path is BannerBean) path.url.ifEmpty { path.id } else path
        Glide.with(context).load(source).into(imageView)
    }
}
