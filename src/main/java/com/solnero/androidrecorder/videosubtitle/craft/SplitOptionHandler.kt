/*
 * Acts on the insert option picked for the selected subtitle. Option 1 adds an item before
 * selectedIndex and option 2 adds one after it; each logs a text-edit click first.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import kotlin.jvm.internal.Lambda

internal class SplitOptionHandler(
    private val activity: VideoSubCraftActivity
) : Lambda<Unit>(1), Function1<Int, Unit> {

    override fun invoke(i: Int) {
        // Any other index does nothing and logs nothing.
        when (i) {
            1 -> {
                // 埋点：在此句之前添加
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_text_edit),
                    activity.getString(R.string.add_before_this_sentence)
                )

                activity.subtitleAdapter.insertItemBefore(activity.selectedIndex)
                // The list length changed, so the save button's enabled state is recomputed here;
                // skipping this would leave it stale.
                activity.updateSaveEnabled()
            }
            2 -> {
                // 埋点：在此句之后添加
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_text_edit),
                    activity.getString(R.string.add_after_this_sentence)
                )

                // Same as option 1 but inserts after selectedIndex; selectedIndex itself is not
                // changed here.
                activity.subtitleAdapter.insertItemAfter(activity.selectedIndex)
                activity.updateSaveEnabled()
            }
        }
    }
}
