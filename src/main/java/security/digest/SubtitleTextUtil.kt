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

    /**
     * The text of a transcript: a transcript split by speaker gives one line a cue, each opened by
     * its speaker's name; any other is the cues' text run together.
     */
    @JvmStatic
    fun joinText(subtitles: List<Subtitle>?, multSpeaker: Boolean): String {
        if (!multSpeaker) return joinText(subtitles)
        return subtitles.orEmpty().joinToString("\n") {
            val name = (it as? com.solnero.androidrecorder.module.record.util.MultSubtitle)?.speakerName
            if (name.isNullOrBlank()) it.text.orEmpty() else name + ": " + it.text.orEmpty()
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
