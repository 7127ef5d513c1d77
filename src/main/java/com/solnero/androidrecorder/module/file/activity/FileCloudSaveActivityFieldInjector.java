/*
 * Static setters that hand three cloud request objects to a FileCloudSaveActivity by writing its
 * package-visible fields directly, storing each value unchecked and overwriting any earlier one.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.network.request.cloud.CloudFileListRequest;
import com.solnero.androidrecorder.network.request.cloud.CloudSearchListRequest;
import com.solnero.androidrecorder.network.request.cloud.delete.CloudFileDeleteRequest;

/** Sets the injected fields of {@link FileCloudSaveActivity}. */
public final class FileCloudSaveActivityFieldInjector {
  /**
   * The request object is stored in a field with a Service suffix, mCloudFileDeleteService.
   */
  public static void injectDeleteRequest(FileCloudSaveActivity fileCloudSaveActivity,
      CloudFileDeleteRequest deleteRequest) {
    fileCloudSaveActivity.mCloudFileDeleteService = deleteRequest;
  }

  public static void injectCloudRequest(FileCloudSaveActivity fileCloudSaveActivity,
      CloudFileListRequest cloudRequest) {
    fileCloudSaveActivity.mCloudFileListService = cloudRequest;
  }

  /**
   * This setter takes the search request, not the file-list one; that goes through
   * injectCloudRequest into mCloudFileListService.
   */
  public static void injectFileRequest(FileCloudSaveActivity fileCloudSaveActivity,
      CloudSearchListRequest cloudSearchListRequest) {
    fileCloudSaveActivity.mCloudSearchListService = cloudSearchListRequest;
  }
}
