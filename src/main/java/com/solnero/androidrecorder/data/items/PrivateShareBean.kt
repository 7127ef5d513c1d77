/*
 * At construction, copies the private share fields from a file item's database bean into mutable
 * strings.
 */
package com.solnero.androidrecorder.data.items


/**
 * 私有分享的Bean
 */
data class PrivateShareBean(val item: FileExtItem) {
    var shareCode: String = ""
    var shareUrl: String = ""
    var shareTag: String = ""
    var shareTime: String = ""

    /**
     * shareTime is not checked; an empty code, tag or url alone makes this true.
     */
    fun isDataEmpty(): Boolean {
        return shareCode.isEmpty() || shareTag.isEmpty() || shareUrl.isEmpty()
    }

    init {

        // A null bean or a null field leaves that value empty through orEmpty.
        val dbFileInfoBean = item.dbFileInfoBean

        shareCode = dbFileInfoBean?.priSCode.orEmpty()

        shareTag = dbFileInfoBean?.priSTag.orEmpty()

        shareUrl = dbFileInfoBean?.prisUrl.orEmpty()

        shareTime = dbFileInfoBean?.priSTime.orEmpty()

    }
}
