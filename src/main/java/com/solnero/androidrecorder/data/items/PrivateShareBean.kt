package com.solnero.androidrecorder.data.items

import app.ui.text.orEmpty

/**
 * 私有分享的Bean
 */
data class PrivateShareBean(val item: FileExtItem) {
    var shareCode: String = ""
    var shareUrl: String = ""
    var shareTag: String = ""
    var shareTime: String = ""

    /**
     * shareTime is not checked; any of code, tag or url being empty counts as empty.
     */
    fun isDataEmpty(): Boolean {
        return shareCode.isEmpty() || shareTag.isEmpty() || shareUrl.isEmpty()
    }

    /**
     * This runs after the property initializers above, so it overwrites their defaults.
     */
    init {

        val dbFileInfoBean = item.dbFileInfoBean

        shareCode = orEmpty(dbFileInfoBean?.priSCode)

        shareTag = orEmpty(dbFileInfoBean?.priSTag)

        shareUrl = orEmpty(dbFileInfoBean?.prisUrl)

        shareTime = orEmpty(dbFileInfoBean?.priSTime)

    }
}
