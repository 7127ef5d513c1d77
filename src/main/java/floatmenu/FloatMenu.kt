package floatmenu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * The long-press menu of a file or folder row, shown at the row. Its entries come either from a
 * list of FloatMenuItem or from a menu resource (the folder header); a tap reports the entry's
 * position to the listener.
 */
class FloatMenu(private val context: Context, private val anchor: View) {

    interface FloatMenuListener {
        fun onItemClick(view: View, which: Int)
        fun onStar()
        fun onUnstar()
    }

    private var titles: List<String> = emptyList()
    @MenuRes
    private var headerRes = 0
    private var item: FileExtItem? = null
    private var listener: FloatMenuListener? = null

    fun setMenuItems(items: List<FloatMenuItem>, fileItem: FileExtItem) {
        titles = items.map { it.title }
        headerRes = 0
        item = fileItem
    }

    fun setHeader(@MenuRes menuRes: Int, fileItem: FileExtItem) {
        headerRes = menuRes
        titles = emptyList()
        item = fileItem
    }

    fun setListener(listener: FloatMenuListener) {
        this.listener = listener
    }

    fun show() {
        val popup = PopupMenu(context, anchor, Gravity.END)
        if (headerRes != 0) {
            popup.menuInflater.inflate(headerRes, popup.menu)
        } else {
            titles.forEachIndexed { index, title -> popup.menu.add(0, index, index, title) }
        }
        popup.setOnMenuItemClickListener { menuItem ->
            val which = if (headerRes != 0) indexOf(popup, menuItem.itemId) else menuItem.itemId
            listener?.onItemClick(anchor, which)
            true
        }
        popup.show()
    }

    private fun indexOf(popup: PopupMenu, itemId: Int): Int {
        for (i in 0 until popup.menu.size()) {
            if (popup.menu.getItem(i).itemId == itemId) return i
        }
        return -1
    }
}
