package com.solnero.androidrecorder.module.record.fragment


class SummarizingState(
   private val fragment: BaseAIFragment
) : Function0<Unit> {
   /**
    * Sets the fragment's UI state to SUMMARIZING; invoke delegates here.
    */
   fun updateSummarizing() {
      this.fragment.uiStateFlow.value = BaseAIFragment.UiState.SUMMARIZING
   }

   override fun invoke() {
      this.updateSummarizing()
   }
}
