/*
 * Copies a file record's share tag and URL into fields once, at construction.
 */
package com.solnero.androidrecorder.data.items


data class PublicShareBean(val item: FileExtItem) {

    var sharetag = ""
    var shareurl = ""

    init {
        val dbFileInfoBean = item.dbFileInfoBean
        // A missing record or missing values become empty strings, making isDataEmpty true.
        sharetag = dbFileInfoBean?.getsTag().orEmpty()
        shareurl = dbFileInfoBean?.getsUrl().orEmpty()
    }

    fun isDataEmpty(): Boolean {
        return sharetag.isEmpty() || shareurl.isEmpty()
    }
}
