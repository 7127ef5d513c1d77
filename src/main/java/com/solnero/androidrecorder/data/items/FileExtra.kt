/*
 * Serializable extra text for a file, with optional original text, link and start index, and flags
 * derived from which parts are non-empty.
 */
package com.solnero.androidrecorder.data.items

import android.text.TextUtils
import java.io.Serializable

/**
 * @description 额外的文件补充的文字信息，内容和原文标识出来
 */
data class FileExtra(
    /*内容*/
    val content: String,
    /*原文*/
    val original: String = "",
    val link: String = "",
    val startIndex: Int = -1,
) : Serializable {
    /**
     * The original text comes first, so original "ab" with content "cd" gives "abcd".
     */
    val extra: String
        get() = original + content

    /**
     * 是不是额外的补充信息，内容不为空即是
     */
    val isExtra: Boolean
        get() = !TextUtils.isEmpty(content)


    val isHomoGraph: Boolean
        get() = original.isNotEmpty()

    /**
     * 是否带有链接
     */
    val isVoiceExtra: Boolean
        get() = !TextUtils.isEmpty(link)


    /**
     * Only content and original feed the hash and equality, so two extras that differ only in link
     * or startIndex are equal and collide in sets.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + original.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (FileExtra::class.java != other?.javaClass)
            return false

        other as FileExtra

        if (content != other.content)
            return false
        if (original != other.original)
            return false

        return true
    }
}
