package image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows a picture from a url or a file path as it is (no placeholder, no transformation). */
fun ImageView.loadDirectImage(source: String) {
    Glide.with(context).load(source).into(this)
}
