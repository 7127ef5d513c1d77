/*
 * Suspending function object that starts loading the review fragment's audio file through its
 * player model, passing the given type, and returns the Job.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class InitAudioCoroutine(
   private val fragment: AudioReviewFragment,
   private val type: Int
) : suspend (CoroutineScope) -> Job {
   override suspend fun invoke(scope: CoroutineScope): Job {
      // loadAudio receives the fragment's lifecycleScope rather than the scope given to invoke; a
      // null filePath is passed on as an empty string.
      return this.fragment.viewModel.playerModel
         .loadAudio(
            this.fragment.lifecycleScope,
            this.fragment.viewModel.fileExtItem.filePath.orEmpty(),
            this.type
         )
   }
}
