/*
 * Callbacks for per-item file actions on a FileExtItem. Most take a position; opening does not,
 * and the menu and star callbacks also receive the PageKind.
 */
package media.fileaction

import com.solnero.androidrecorder.data.items.FileExtItem

interface  FileActionListener {
    fun onItemChecked(item: FileExtItem,  position: Int)
    fun onItemDelete(item: FileExtItem,  position: Int )
    fun onItemRename(item: FileExtItem,  position: Int)
    fun onItemShare(item: FileExtItem,  position: Int)
    fun onItemMove(item: FileExtItem,  position: Int)
    fun onItemCopy(item: FileExtItem,  position: Int)
    fun onItemOpen(item: FileExtItem )
    fun onItemMenu(item: FileExtItem,  position: Int, pageType: PageKind)
    fun onItemStar(item: FileExtItem,  isStared: Boolean, pageType: PageKind)
}
