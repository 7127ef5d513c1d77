/*
 * Holds the bindable display state for one scanned audio file in the import list: name, modified
 * date, size, elapsed and total time, progress percent, and the colours and icon that switch
 * between an idle and a playing style. loadFileInfo fills the static text from the file on disk
 * and then applies the bean's isPlaying flag. updatePlayState swaps the whole style set in one
 * call. updateProgress turns the bean's currentPosition into a percent and elapsed text, so the
 * owner must write currentPosition before calling it.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solnero.androidrecorder.R
import app.timeformat.TimeFormatter
import media.util.getFileSizeText
import app.core.ResourceProvider
import scan.ScanFileBean
import util.time.TimeFormatUtils
import java.io.File

/**
 * 导入item数据
 * */
class ImportItemViewModel(
    val itemData: ScanFileBean,
    private val resourceProvider: ResourceProvider
) : BaseObservable() {
    val selected = ObservableBoolean()
    val title = ObservableField<String>()
    val date = ObservableField<String>()
    val size = ObservableField<String>()
    val currentTime =
        ObservableField("00:00:00")
    val totalTime =
        ObservableField("00:00:00")
    val progress = ObservableInt()
    val playing = ObservableBoolean(false)
    val titleColor = ObservableInt(resourceProvider.getColor(R.color.colorPrimary))
    val durationColor = ObservableInt(resourceProvider.getColor(R.color.gray_8A8F97))
    val timeColor = ObservableInt(resourceProvider.getColor(R.color.gray_8A8F97))
    val iconColor = ObservableInt(resourceProvider.getColor(R.color.gray_E8E8E8))
    val playIcon =
        ObservableField<Drawable>(resourceProvider.getDrawable(R.drawable.ic_play_gray))
    /**
     * updatePlayState fills totalTime only while this is -1, so as long as it stays -1 each switch
     * to playing reformats totalTime from itemData.duration.
     */
    private var playbackState = -1
    /**
     * Built once from itemData.path; loadFileInfo reads name, last-modified time and size from it.
     */
    private val file = File(itemData.path)

    fun loadFileInfo() {
        title.set(file.name)
        date.set(TimeFormatter.formatShortMonthDayDash(file.lastModified()))
        size.set(file.getFileSizeText())
        // Applies the bean's current flag so a newly loaded item starts with matching colours and
        // icon.
        updatePlayState(itemData.isPlaying)
    }

    /**
     * 状态改变对应的内容和颜色改变
     * */
    fun updatePlayState(isPlaying: Boolean) {
        if (isPlaying) {
            if (playbackState == -1) {
                totalTime.set(
                    TimeFormatUtils.formatRoundedTime(
                        itemData.duration
                    )
                )
            }
            playing.set(true)
            playIcon.set(resourceProvider.getDrawable(R.drawable.ic_play_blue))
            val accentColor = resourceProvider.getColor(R.color.colorAccent)
            titleColor.set(accentColor)
            durationColor.set(accentColor)
            timeColor.set(accentColor)
            iconColor.set(resourceProvider.getColor(R.color.color_EC5D8E))
        } else {
            playing.set(false)
            // Stopping clears elapsed text and progress back to zero but leaves totalTime as it
            // was.
            currentTime.set("00:00:00")
            progress.set(0)
            playIcon.set(resourceProvider.getDrawable(R.drawable.ic_play_gray))
            titleColor.set(resourceProvider.getColor(R.color.colorPrimary))
            durationColor.set(resourceProvider.getColor(R.color.gray_8A8F97))
            timeColor.set(resourceProvider.getColor(R.color.gray_8A8F97))
            iconColor.set(resourceProvider.getColor(R.color.gray_E8E8E8))
        }
    }

    fun updateProgress() {
        // Percent of duration, with currentPosition in the same unit as duration; for example
        // position 30000 of duration 120000 gives 100 * 30000 / 120000 = 25.
        val toInt =
            (100 * itemData.currentPosition / itemData.duration).toInt()
        progress.set(toInt)
        currentTime.set(TimeFormatUtils.formatRoundedTime(itemData.currentPosition))
    }
}
