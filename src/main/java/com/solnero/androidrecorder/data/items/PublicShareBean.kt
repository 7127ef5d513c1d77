package com.solnero.androidrecorder.data.items

import strings.orEmpty

data class PublicShareBean(val item: FileExtItem) {

    var sharetag = ""
    var shareurl = ""

    init {
        val dbFileInfoBean = item.dbFileInfoBean
        sharetag = orEmpty(dbFileInfoBean?.sTag)
        shareurl = orEmpty(dbFileInfoBean?.sUrl)
    }

    /**
     * True when either the tag or the url is empty, so a share needs both.
     */
    fun isDataEmpty(): Boolean {
        return sharetag.isEmpty() || shareurl.isEmpty()
    }
}
