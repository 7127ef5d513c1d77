// Stand-in for cn.hd.banner.loader.ImageLoader (youth Banner 1.4.x fork, not served here): the
// banner asks it for each page's ImageView and has it show that page's item.
package cn.hd.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
