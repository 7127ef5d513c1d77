package app.ui.filemenu

import app.language2.AudioMenuAction
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase
import app.core.UseCaseRegistry
import media.fileaction.FileActionListener
import media.fileaction.PageKind
import app.filelist.FileViewHolder
import app.filelist.FolderViewHolder
import floatmenu.FloatMenu
import floatmenu.FloatMenuItem

/**
 * Labels for the fixed entries are read from resources once, when the helper is created.
 */
class FileMenuHelper(baseContext: Context, private val transientDataProvider: UseCaseRegistry) {
    private val contextLazy = lazy { baseContext }
    private val context: Context get() = contextLazy.value

    private val menuItems = ArrayList<FloatMenuItem>()
    private val audioToTextItem = FloatMenuItem(baseContext.resources.getString(R.string.audio_to_text), AudioMenuAction.AUDIO_TO_TEXT)
    private val cloudSaveItem = FloatMenuItem(baseContext.resources.getString(R.string.cloud_upload), AudioMenuAction.CLOUD_SAVE)
    private val audioToCutItem = FloatMenuItem(baseContext.resources.getString(R.string.audio_to_cut), AudioMenuAction.AUDIO_TO_CUT)
    private val audioConversionItem = FloatMenuItem(baseContext.resources.getString(R.string.audio_conversion), AudioMenuAction.AUDIO_CONVERSION)
    private val audioSplitItem = FloatMenuItem(baseContext.resources.getString(R.string.audio_split), AudioMenuAction.AUDIO_SPLIT)
    private val audioRenameItem = FloatMenuItem(baseContext.resources.getString(R.string.rename), AudioMenuAction.AUDIO_RENAME)
    private val audioMoveItem = FloatMenuItem(baseContext.resources.getString(R.string.move_to), AudioMenuAction.AUDIO_MOVE)
    private val audioDeleteItem = FloatMenuItem(baseContext.resources.getString(R.string.delete), AudioMenuAction.AUDIO_DELETE)

    private fun buildMenuItems(fileItem: FileExtItem, isHideMove: Boolean): List<FloatMenuItem> {
        // The same list instance is refilled on every call and also returned. Clearing first stops
        // entries from earlier builds piling up.
        menuItems.clear()
        menuItems.add(audioToTextItem)
        menuItems.add(cloudSaveItem)
        menuItems.add(audioConversionItem)
        menuItems.add(audioToCutItem)
        menuItems.add(audioSplitItem)
        menuItems.add(audioRenameItem)
        menuItems.add(audioMoveItem)
        menuItems.add(audioDeleteItem)

        // Both replacements keep AUDIO_TO_TEXT as their action, so the click behaves the same
        // whatever the label shows.
        val newText = FloatMenuItem(
            context.resources.getString(R.string.audio_to_text),
            AudioMenuAction.AUDIO_TO_TEXT
        )
        val view = FloatMenuItem(
            context.resources.getString(R.string.view_recognize_file),
            AudioMenuAction.AUDIO_TO_TEXT
        )
        // The first entry changes its label once a recognition result exists
        if (TextUtils.isEmpty(fileItem.recognizeFilePath)) {
            menuItems[0] = newText
        } else menuItems[0] = view

        // Removal matches by instance, and the entry at index 0 was replaced but not removed, so
        // the first position is never shifted. With both removals the menu has six entries:
        // to-text, conversion, cut, split, rename, delete.
        if (ChannelChecks.isFeatureDisabled()) {
            menuItems.remove(cloudSaveItem)
        }
        if (isHideMove) {
            menuItems.remove(audioMoveItem)
        }
        return menuItems
    }

    private fun createMenuListener(
        callback: FileActionListener,
        fileItem: FileExtItem,
        fromPage: PageKind,
    ): FloatMenu.FloatMenuListener {
        return object : FloatMenu.FloatMenuListener {
            override fun onItemClick(view: View, which: Int) {
                // which is read as a position in menuItems as last built. It relies on the shown
                // menu having the same entries in the same order as this list.
                val whichItem = menuItems[which]
                val type = whichItem.type
                transientDataProvider.registerUseCase(
                    FloatMenuUseCase(
                        fileItem,
                        type,
                        fromPage
                    )
                )
            }

            override fun onStar() {
                callback.onItemStar(fileItem, true, fromPage)
            }

            override fun onUnstar() {
                callback.onItemStar(fileItem, false, fromPage)
            }
        }
    }

    private fun showFileMenu(
        holder: FileViewHolder,
        fileItem: FileExtItem,
        callback: FileActionListener,
        isHideMove: Boolean,
        fromPage: PageKind,
    ) {
        val floatMenu = FloatMenu(context, holder.itemView)
        val menuItems = buildMenuItems(fileItem, isHideMove)
        floatMenu.setMenuItems(menuItems, fileItem)
        floatMenu.setListener(createMenuListener(callback, fileItem, fromPage))
        holder.setLongClickMenu(floatMenu)
    }

    private fun showFolderMenu(
        holder: FolderViewHolder,
        fileItem: FileExtItem,
        callback: FileActionListener,
        fromPage: PageKind,
    ) {
        val floatMenu = FloatMenu(context, holder.itemView)
        floatMenu.setHeader(R.menu.header_folder, fileItem)
        floatMenu.setListener(object : FloatMenu.FloatMenuListener {
            override fun onItemClick(view: View, which: Int) {
                // The folder header offers two positions: 0 maps to rename and 1 maps to delete.
                // Any other position throws.
                val type = when (which) {
                    0 -> AudioMenuAction.AUDIO_RENAME_FOLDER
                    1 -> AudioMenuAction.AUDIO_DELETE_FOLDER
                    else -> throw Exception("initFileMenu: else $which")
                }
                transientDataProvider.registerUseCase(
                    FloatMenuUseCase(
                        fileItem,
                        type,
                        fromPage
                    )
                )
            }

            override fun onStar() {
                callback.onItemStar(fileItem, true, fromPage)
            }

            override fun onUnstar() {
                callback.onItemStar(fileItem, false, fromPage)
            }
        })
        holder.setLongClickMenu(floatMenu)
    }

    fun showMenu(
        holder: RecyclerView.ViewHolder,
        fileItem: FileExtItem,
        callback: FileActionListener,
        isHideMove: Boolean,
        fromPage: PageKind = PageKind.FILE_PAGE,
    ) {
        // The holder type is checked twice on its own. A holder that is neither a file nor a
        // folder gets no menu.
        if (holder is FileViewHolder) showFileMenu(holder, fileItem, callback, isHideMove, fromPage)
        if (holder is FolderViewHolder) showFolderMenu(holder, fileItem, callback, fromPage)
    }
}
