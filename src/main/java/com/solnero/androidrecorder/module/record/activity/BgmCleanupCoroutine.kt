/*
 * Clears the saved background-music choice when the first list entry's save time is too old,
 * storing a reset item in the shared config and showing the "none" label in the activity.
 */
package com.solnero.androidrecorder.module.record.activity

import app.prefs3.CalnoTroConfig
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean

class BgmCleanupCoroutine constructor(
    private val list: List<BackgroundListBean>,
    private val activity: CalnoTroActivity
) {

    suspend fun run() {
        // Reset the background music once the saved one is older than 7 days
        if ((list[0].localSaveTime != null) && ((System.currentTimeMillis() - list[0].localSaveTime!!.toLong()) > 604800000L)) {
            val entity = BackgroundSetItem(CalnoTroConfig.getInstance().backgroundSetItem)
            entity.backgroundMusicExtPath = ""
            entity.backgroundMusicName = ""
            entity.enableBackgroundMusic = false
            entity.enableAddExtBackgroundMusic = false
            entity.isNewBackgroundMusic = true
            CalnoTroConfig.getInstance().backgroundSetItem = entity
            // Runs only inside the reset branch, so the label stays as it was when the saved music
            // is recent or undated.
            activity.binding.tvBgmName.setText(R.string.tts_bgm_none)
        }

    }

}
