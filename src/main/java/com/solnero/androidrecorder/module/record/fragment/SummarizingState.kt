package com.solnero.androidrecorder.module.record.fragment


class SummarizingState(
   private val fragment: BaseAIFragment
) : Function0<Unit> {
   /**
    * Sets the fragment's UI state to SUMMARIZING once the slide ends, unless the task moved the state
    * on meanwhile (a quick answer is already shown); invoke delegates here.
    */
   fun updateSummarizing() {
      if (this.fragment.uiStateFlow.value == BaseAIFragment.UiState.UNSUMMARIZED) {
         this.fragment.uiStateFlow.value = BaseAIFragment.UiState.SUMMARIZING
      }
   }

   override fun invoke() {
      this.updateSummarizing()
   }
}
