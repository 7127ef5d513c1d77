/*
 * Describes an image folder. Equality and hashing use only folderName, so entries with the same
 * folder collapse in sets and maps whatever their size, id or path.
 */
package com.solnero.androidrecorder.data

data class AlbumItem(val folderName: String, var size: Int, val id: Long, val imgPath: String?) {

    companion object {
        fun empty() = AlbumItem("", 0, 0, null)
    }

    override fun equals(any: Any?): Boolean {
        if (this === any) return true
        if (AlbumItem::class.java != any?.javaClass) return false
        return folderName == (any as AlbumItem).folderName
    }

    override fun hashCode(): Int {
        return folderName.hashCode()
    }
}
