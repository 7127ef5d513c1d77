/*
 * Backs one voice-effect item bound through data binding. selectEffect turns the item's effect
 * icon id into an SDK effect number, marks the item selected and registers a
 * DefaultSoundEffectUseCase with UseCaseRegistry. trackIndex, filterType and volume are read when
 * selectEffect runs, so they must be set first.
 */
package app.callavio

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import app.core.UseCaseRegistry
import app.util.ClickThrottle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.DefaultSoundEffectUseCase
import com.alvaza.models.MusicFilterType

class SoundEffectViewModel2 (
    private val transientDataProvider: UseCaseRegistry, private val effectResId: Int
) : BaseObservable() {

    val titleLiveData = ObservableField<String>()
    val colorLiveData = ObservableField<Int>()
    val iconLiveData = ObservableField<Drawable>()
    val selectedLiveData = ObservableField<Boolean>()
    var trackIndex = 0
    var filterType: MusicFilterType = MusicFilterType.MUSIC_FILTER_CUSTOM
    var volume = 1f

    /**
     * Does nothing when ClickThrottle.isAllowed() returns true or when selectedLiveData already
     * holds true; this method only ever sets it to true.
     */
    fun selectEffect() {
        if (ClickThrottle.isAllowed() || selectedLiveData.get() == true) {
            return
        }
        // The value stays 0 for the original icon and for any id not listed below. An unlisted id
        // also leaves color and selection unchanged but still registers a use case. For example,
        // the monster icon gives 3 and the tape icon gives 7.
        var sdkEffectType = 0
        // effectResId is the resource id of the chosen effect
        when (effectResId) {
            R.drawable.icon_audio_change_voice_uncle -> {
                sdkEffectType = 1
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            R.drawable.icon_audio_change_voice_girl -> {
                sdkEffectType = 2
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            R.drawable.icon_audio_change_voice_electric -> {
                sdkEffectType = 5
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            R.drawable.icon_audio_change_voice_tape -> {
                sdkEffectType = 7
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            R.drawable.icon_audio_change_voice_monster -> {
                sdkEffectType = 3
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            R.drawable.icon_audio_change_voice_police -> {
                sdkEffectType = 4
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            R.drawable.icon_audio_change_voice_roundabout -> {
                sdkEffectType = 6
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            R.drawable.icon_audio_change_voice_original -> {
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

        }
        // Built after the when block, so every path, matched or not, registers exactly one use
        // case.
        val useCase = DefaultSoundEffectUseCase(
            sdkEffectType,
            volume,
            trackIndex,
            filterType
        )
        transientDataProvider.registerUseCase(useCase)
    }
}
