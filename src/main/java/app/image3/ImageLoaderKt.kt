/*
 * Extension functions that load images into an ImageView with Glide, plus a Context preload and a
 * Base64 decoder that bypasses Glide. The URL loaders route through glideLoadImageWithRetry, which
 * adds a cross-fade, an optional bitmap transformation and a failure listener that schedules one
 * plain reload through loadDirectImage.
 */
package app.image3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.ImageView
import app.util.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import handler.WeakHandler

/**
 * 加载圆形图片
 */
fun ImageView.loadCircleImage(imageUrl: String) {
    // CircleCrop makes the result round, but the retry after a failure drops the crop.
    glideLoadImageWithRetry(imageUrl, CircleCrop())
}

/**
 * 加载普通图片
 */
fun ImageView.loadImage(imageUrl: String) {
    glideLoadImageWithRetry(imageUrl, null)
}

/**
 * 通用加载图片方法，支持自定义 Glide 变换，加载失败时重试
 */
@SuppressLint("CheckResult")
fun ImageView.glideLoadImageWithRetry(
    imageUrl: String,
    transformation: BitmapTransformation?
) {
    val mHandler = WeakHandler()
    // The retry reloads the same URL once through loadDirectImage, which adds no listener, and
    // only while the view is still attached.
    val retryRunnable = Runnable { if (isAttachedToWindow) loadDirectImage(imageUrl) }
    var requestBuilder = Glide.with(context)
        .load(imageUrl)
        .transition(DrawableTransitionOptions.withCrossFade())
        // 添加监听器以检测加载失败并触发重试
        .listener(object : RequestListener<Drawable> {
            // Returning true marks the failure as handled, so Glide does not pass it on to the
            // target; the delayed retry fills the view instead.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                mHandler.postDelayed(retryRunnable, 1) // 延迟后重试（不带变换）
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide set the drawable on the ImageView as usual.
                return false
            }
        })

    transformation?.let {
        requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(it))
    }

    // 加载图片到 ImageView
    requestBuilder.into(this)

}


/**
 * 预加载图片
 */
fun Context.preloadImage(url: String) {
    Logger.e("", "preloadImage " + url)
    // The application context keeps the preload independent of any Activity, and AUTOMATIC lets
    // Glide choose what to cache on disk.
    Glide.with(this.applicationContext)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .preload()
}

/**
 * 加载 Base64 格式的图片字符串
 */
fun ImageView.loadBase64Image(imageBase64String: String) {
    try {
        // Takes the second comma-separated segment; input without a comma throws, the catch below
        // swallows it, and the view stays unchanged.
        val base64String = imageBase64String.split(",").toTypedArray()[1]
        val bytes = Base64.decode(base64String, Base64.DEFAULT)
        // decodeByteArray returns null for bytes that are not an image, which clears the view
        // instead of throwing.
        val decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        this.setImageBitmap(decodedBitmap)
    } catch (e: Exception) {
        // 解析失败时忽略
    }
}

fun ImageView.loadHeadImage(headUrl: String) {
    loadCircleImage(headUrl)
}


/**
 * Has no listener, transition or transformation, so a failure here is not retried again.
 */
fun ImageView.loadDirectImage(imageUrl: String) {
    Glide.with(this.context)
        .load(imageUrl)
        .into(this)
}


/**
 * The same resource shows while loading and on error; disk caching is off and the request runs at
 * high priority.
 */
fun ImageView.loadPlaceholderImage(imageUrl: String, placeholderResId: Int) {
    Glide.with(this.context)
        .load(imageUrl)
        .placeholder(placeholderResId)
        .error(placeholderResId)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .priority(Priority.HIGH)
        .into(this)

}
