/*
 * Requests storage permission through StoragePermissionManager, using the granted flag from
 * construction as isNew. In both branches every outcome callback calls the activity's
 * observeFileSelectError, so the file-select error state is observed again whether permission is
 * granted or denied.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import com.solnero.androidrecorder.function.permission.StoragePermissionManager

internal class StoragePermissionRequest(private val granted: Boolean,private val activity: RecorderPromptActivity): () -> Unit {
    private fun requestStoragePermission() {
      if(granted){
          StoragePermissionManager.requestStoragePermission(
              activity = activity,
              isNew = true,
              onGranted = PermissionGrantedAction(activity),
              onDenied = PermissionGrantedCallback(activity)
          )
      }else{
          StoragePermissionManager.requestStoragePermission(
              activity = activity,
              isNew = false,
              onGranted = PermissionDeniedAction(activity),
              onDenied = PermissionDeniedCallback(activity)
          )
      }
    }
    override fun invoke() {
        requestStoragePermission()
    }
}
