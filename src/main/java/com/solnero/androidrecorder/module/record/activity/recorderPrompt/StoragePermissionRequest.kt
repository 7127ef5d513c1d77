package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class StoragePermissionRequest(private val granted: Boolean,private val activity: RecorderPromptActivity): () -> Unit {
    private fun requestStoragePermission() {
      // granted only picks positiveResult and the handler pair; all four handlers call
      // invokeObserveExceptions, so both branches end in the same step.
      if(granted){
          StoragePermissionManager.requestStoragePermission(
              activity = activity,
              positiveResult = true,
              positiveAction = PermissionGrantedAction(activity),
              negativeAction = PermissionGrantedCallback(activity)
          )
      }else{
          StoragePermissionManager.requestStoragePermission(
              activity = activity,
              positiveResult = false,
              positiveAction = PermissionDeniedAction(activity),
              negativeAction = PermissionDeniedCallback(activity)
          )
      }
    }
    override fun invoke() {
        requestStoragePermission()
    }
}
