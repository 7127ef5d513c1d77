package app.share

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PublicShareBean

/** Builds the link a public share sends out (ShareLauncher's url builder). */
class AudioStateListener {

    /** The server's share link of the item; the one stored on the item when the bean has none. */
    fun buildShareUrl(item: FileExtItem, publicShareBean: PublicShareBean): String =
        publicShareBean.shareurl.ifEmpty { PublicShareBean(item).shareurl }
}
