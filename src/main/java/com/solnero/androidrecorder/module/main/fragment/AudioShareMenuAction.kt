/*
 * Maps a chosen share target to the fragment method that shares the item there, passing the share
 * mode along unchanged.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType

internal class AudioShareMenuAction(
    private val type: EnShareMenuType,
    private val fragment: FileFragment,
    private val mode: EnAudioShareMode,
    private val item: FileExtItem,
) : () -> Unit {
    override fun invoke() {
        // Only the four listed types are handled; any other type throws when the action runs, not
        // when it is built.
        when (type) {
            EnShareMenuType.ShareFriends -> fragment.shareToFriends(mode, item)
            EnShareMenuType.ShareWeChat -> fragment.shareToWeChat(mode, item)
            EnShareMenuType.ShareQQ -> fragment.shareToQQ(mode, item)
            EnShareMenuType.ShareMore -> fragment.shareToMore(mode, item)
            else -> throw Exception("\u4e0d\u652f\u6301\u8be5 EnShareMenuType $type")
        }
    }
}
