package app.callavio

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import app.core.UseCaseRegistry
import app.util.ClickThrottle
import com.solnero.androidrecorder.data.usecase.DefaultSoundEffectUseCase
import com.alvaza.models.MusicFilterType

/**
 * State for one sound effect item. Selecting it registers a DefaultSoundEffectUseCase with the
 * registry.
 */
class SoundEffectViewModel2 (
    private val transientDataProvider: UseCaseRegistry, private val effectResId: Int
) : BaseObservable() {

    val titleLiveData = ObservableField<String>()
    val colorLiveData = ObservableField<Int>()
    val iconLiveData = ObservableField<Drawable>()
    val selectedLiveData = ObservableField<Boolean>()
    /**
     * trackIndex, filterType and volume go unchanged into the use case, so set them before
     * selectEffect.
     */
    var trackIndex = 0
    var filterType: MusicFilterType = MusicFilterType.MUSIC_FILTER_CUSTOM
    var volume = 1f

    fun selectEffect() {
        // An item whose selectedLiveData is already true is not registered again.
        if (ClickThrottle.isAllowed() || selectedLiveData.get() == true) {
            return
        }
        // Stays 0 for the last listed id and for any id that matches no branch.
        var sdkEffectType = 0
        // effectResId is the resource id of the chosen effect
        when (effectResId) {
            2131231224 -> {
                sdkEffectType = 1
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            2131231226 -> {
                sdkEffectType = 2
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            2131231227 -> {
                sdkEffectType = 5
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            2131231228 -> {
                sdkEffectType = 7
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            2131231229 -> {
                sdkEffectType = 3
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            2131231230 -> {
                sdkEffectType = 4
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            2131231231 -> {
                sdkEffectType = 6
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

            // This id marks the item selected but keeps sdkEffectType at 0.
            2131231232 -> {
                colorLiveData.set(Color.parseColor("#1675FE"))
                selectedLiveData.set(true)
            }

        }
        // Built and registered even when no branch matched, with type 0 and no colour or selection
        // change.
        val useCase = DefaultSoundEffectUseCase(
            sdkEffectType,
            volume,
            trackIndex,
            filterType
        )
        transientDataProvider.registerUseCase(useCase)
    }
}
