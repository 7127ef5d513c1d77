package security.digest

import com.hd.subtitle.srt.util.Subtitle

object SubtitleTextUtil {

    @JvmStatic
    fun joinText(subtitles: List<Subtitle>?): String = buildString {
        if (subtitles.isNullOrEmpty()) return@buildString
        subtitles.forEach {
            append(it.text)
        }
    }

    @JvmStatic
    fun joinTextWithSeparator(subtitles: List<Subtitle>?,splitWord: Boolean): String = buildString {
        if (subtitles.isNullOrEmpty()) return@buildString
        subtitles.forEach {
            if (splitWord){
                append(it.text)
            }else{
                append(it.text + "\n\n")
            }
        }
    }

    /**
     * dst is cleared first, so passing the same list as both leaves it empty. A null dst returns
     * null.
     */
    @JvmStatic
    fun <T> replaceAll(dst: ArrayList<T>?, src: ArrayList<T>?): ArrayList<T>? {
        dst?.clear()
        if (!src.isNullOrEmpty() && dst != null) dst.addAll(src)
        return dst
    }

}
