/*
 * Shows a bottom dialog for choosing playback speed and toggling loop playback. Callers use
 * show(playerSpeed, playerLooper), which puts their LiveData into viewModel before the dialog
 * appears. Each speed or loop change is saved to ProfileSettings, posted to that LiveData so the
 * caller sees it, and sent as a tracking event. Widget values and listeners are set in show()
 * rather than onCreate, so every display re-reads the saved settings.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.databinding.PlayerSpeedDialogBinding
import app.prefs3.ProfileSettings
import app.util.Logger
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import ext.onClick
import app.util4.DialogUtils.showSafely

class PlayerSetDialog(context: Context) : BaseDialog(context, R.style.dialog_dim_overlay_theme) {
    private lateinit var binding: PlayerSpeedDialogBinding

    /**
     * Bound into the layout in onCreate, and holds the caller's LiveData once show(playerSpeed,
     * playerLooper) has run.
     */
    val viewModel = DialogLiveDataState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(TAG, "onCreate")
        setFullWidthScreen()
        setDefaultDialogAnim()

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_player_set, null, false)
        binding.setViewModel(viewModel)
        setContentView(binding.root)

        setBottomDialog()
    }

    override fun show() {
        // On the first display, super.show() runs onCreate, so the binding used below has been
        // assigned by then.
        super.show()
        // no-op click handler on the content area
        binding.optionsList.onClick {}
        // Taps on the outer container close the dialog, while the empty handler above keeps taps
        // on the list itself from doing so.
        binding.optionsContainer.onClick {
            Logger.e(TAG, "mainLayout ${Looper.myLooper()}")
            dismiss()
        }

        binding.titleText.onClick {
            Logger.e(TAG, "cancel ${Looper.myLooper()}")
            dismiss()
        }

        binding.speedView.let { view ->
            view.setDefaultPosition(ProfileSettings.instance.playerSpeed)
            view.setChangeCallbackListener { speed ->
                Logger.e(TAG, "speedSeek $speed ${Looper.myLooper()}")
                ProfileSettings.instance.playerSpeed = speed
                // postValue works from any thread, and observers get the value later on the main
                // thread; quick successive changes may arrive as only the last one.
                viewModel.getIntegerLiveData().postValue(speed)
                trackPlayerSpeed(speed)
            }
        }

        binding.enableCheckBox.let { view ->
            view.setChecked(ProfileSettings.instance.isPlayerLoop)
            view.setOnCheckedChangeListener { buttonView, isChecked ->
                Logger.e(TAG, "switchLooper $isChecked ${Looper.myLooper()}")
                ProfileSettings.instance.isPlayerLoop = isChecked
                viewModel.getBooleanLiveData().postValue(isChecked)
                // Only switching loop on is tracked; switching it off sends no event.
                if (isChecked) {
                    trackHdEventButtonClick(context, R.string.track_player_page, R.string.track_player_set, R.string.track_player_loop);
                }
            }
        }
    }

    private fun trackPlayerSpeed(speed: Int) {
        // For example, speed 3 gives player_speed_3, and any value outside 0 to 5 is tracked as
        // player_speed_2.
        val res = when (speed) {
            0 -> R.string.player_speed_0
            1 -> R.string.player_speed_1
            2 -> R.string.player_speed_2
            3 -> R.string.player_speed_3
            4 -> R.string.player_speed_4
            5 -> R.string.player_speed_5
            else -> R.string.player_speed_2
        };
        trackHdEventButtonClick(context, R.string.track_player_page, R.string.track_player_set, res)
    }

    fun show(playerSpeed: MutableLiveData<Int>, playerLooper: MutableLiveData<Boolean>) {
        // Both LiveData must be set before showing, so that the listeners post to the caller's
        // objects.
        viewModel.setIntegerLiveData(playerSpeed)
        viewModel.setBooleanLiveData(playerLooper)
        showSafely(this)
    }

    companion object {
        private const val TAG = "PlayerSetDialog"
    }
}
