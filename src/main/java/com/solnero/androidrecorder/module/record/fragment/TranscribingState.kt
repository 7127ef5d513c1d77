/*
 * Sets the fragment's UI state to TRANSCRIBING_AUDIO on every call, whatever the current state.
 */
package com.solnero.androidrecorder.module.record.fragment


class TranscribingState(
   private val fragment: BaseAIFragment
) : Function0<Unit> {
   fun updateTranscribing() {
      this.fragment.uiStateFlow.value = BaseAIFragment.UiState.TRANSCRIBING_AUDIO
   }

   override fun invoke() {
      this.updateTranscribing()
   }
}
