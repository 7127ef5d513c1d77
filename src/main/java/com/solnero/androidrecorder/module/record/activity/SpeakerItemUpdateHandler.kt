/*
 * Applies an edit of one speaker's name and color. It first replaces that speaker's entry in the
 * speaker list. If the repository holds the speaker, it then records rename or recolor events,
 * rewrites every subtitle of that speaker, saves the change and may update the view model. The
 * speaker list is updated even when the repository has no such speaker.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.SpeakerItem
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.record.util.MultSubtitle
import app.subtitle4.SpeakerRepo

internal class SpeakerItemUpdateHandler(private val activity: MultProofEditActivity,
    private val speakerItem: SpeakerItem,
    private val index: Int,
) {
    operator fun invoke(oldSpeaker: String, newSpeaker: String, colorId: Int) {
        activity.getSpeakerList()?.let { adapter ->
            val list = adapter.items.toMutableList()
            // The index check ignores a stale position, for example index 5 in a three-item list,
            // instead of throwing.
            if (list.isNotEmpty() && index >= 0 && index < list.size) {
                // copy keeps the item's other fields and builds a new object, so the submitted
                // list holds a changed instance.
                list[index] = speakerItem.copy(speakerName = newSpeaker, colorIndex = colorId)
                adapter.submitList(list)
            }
        }

        val speaker = SpeakerRepo.getSpeaker(activity.mFileExtItem.id, speakerItem.speakerNum)
        // Without a stored speaker, the analytics, the subtitle rewrite and the save are all
        // skipped.
        if (null != speaker) {
            if (speaker.speakerName != newSpeaker) {
                // 多说话人重命名说话人
                trackHdEventButtonClick(
                    activity,
                    R.string.mult_speakers,
                    R.string.c_multi_proofreading_spk_number,
                    R.string.c_multi_proofreading_rename_spk
                )
            }

            // Name and color are checked separately, so one edit can record two events.
            if (speaker.colorIndex != colorId) {
                // 多说话人修改说话人颜色
                trackHdEventButtonClick(
                    activity,
                    R.string.mult_speakers,
                    R.string.c_multi_proofreading_spk_number,
                    R.string.c_multi_proofreading_rename_spk_color
                )
            }
            val items = activity.getSubtitleAdapterFor().getData()
            val newItems = mutableListOf<MultSubtitle>()
            // Subtitles are changed in place and gathered into a new list, and they match when
            // their speaker number, converted to Int, equals the item's number.
            items.forEach {
                val mSub = it as MultSubtitle
                if (mSub.speakerNum.toInt() == speakerItem.speakerNum) {
                    mSub.speakerName = newSpeaker
                    mSub.colorIndex = colorId
                }
                newItems.add(mSub)
            }
            activity.getSubtitleAdapterFor().setList(newItems)
            // The repository is written after the adapter, using the same file id and speaker
            // number as the lookup above.
            SpeakerRepo.renameSpeaker(
                activity.mFileExtItem.id,
                speakerItem.speakerNum,
                newSpeaker,
                colorId
            )
            if (!activity.viewModel.isSubtitleListDifferent(
                    newItems = activity.getSubtitleAdapterFor().getData()
                )
            ) {
                activity.viewModel.setSubtitles(newItems)
            }
        }
    }
}
