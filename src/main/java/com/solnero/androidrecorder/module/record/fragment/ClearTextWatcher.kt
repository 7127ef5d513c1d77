/*
 * Reacts after every edit of the watched text: it shows the clear button only when there is text,
 * and while the fragment's UI state is CUSTOM_SUMMARY it also sets confirm's enabled flag from the
 * same emptiness check; in other states confirm is left untouched.
 */
package com.solnero.androidrecorder.module.record.fragment

import android.text.Editable
import android.text.TextWatcher
import app.databinding.AiFragmentBinding

class ClearTextWatcher(
   private val binding: AiFragmentBinding,
   private val fragment: BaseAIFragment
) : TextWatcher {
   override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
   }

   override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
   }

   override fun afterTextChanged(s: Editable?) {
      val clButton = this.binding.clClearText
      var visibility: Int
      // Visibility 0 is View.VISIBLE and 8 is View.GONE, so null or empty text hides the clear
      // button and frees its space.
      if (s != null && s.length != 0) {
         visibility = 0
      } else {
         visibility = 8
      }

      clButton.setVisibility(visibility)
      // The confirm button is only enabled for a non-empty custom summary prompt
      if (this.fragment.uiStateFlow.value === BaseAIFragment.UiState.CUSTOM_SUMMARY) {
         val confirmButton = this.binding.btnConfirm
         var enabled: Boolean
         if (s != null && s.length != 0) {
            enabled = true
         } else {
            enabled = false
         }

         confirmButton.setEnabled(enabled)
      }
   }
}
