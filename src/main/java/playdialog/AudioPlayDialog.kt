package playdialog

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.view.Gravity
import android.widget.TextView
import java.io.File

/** A small dialog that plays one audio file (the sentence just auditioned) and closes at its end. */
class AudioPlayDialog(context: Context) : Dialog(context) {

    private var player: MediaPlayer? = null
    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
    }

    init {
        setContentView(label)
        setOnDismissListener { stopPlayer() }
    }

    /** Shows the dialog and plays [path] from its start; throws when the file can't be played. */
    fun play(path: String) {
        stopPlayer()
        val mp = MediaPlayer()
        try {
            mp.setDataSource(path)
            mp.setOnCompletionListener { close() }
            mp.prepare()
        } catch (e: Exception) {
            mp.release()
            throw e
        }
        player = mp
        label.text = File(path).name
        show()
        mp.start()
    }

    fun close() {
        stopPlayer()
        if (isShowing) dismiss()
    }

    private fun stopPlayer() {
        player?.release()
        player = null
    }
}
