package app.di;

import app.cloud.CloudRepository;
import app.core.UseCaseRegistry;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel;
import android.content.Context;
import ni.b_2;
import uj.a_2;

public final class CloudUploadFactory implements a_2 {
  /**
   * Calls provideCloudUploader on the given DialogModule, forwarding the other three arguments in
   * order.
   */
  public static CloudUploadTaskModel provideCloudUploader(DialogModule instance, Context context,
      UseCaseRegistry useCaseRegistry, CloudRepository cloudRepository) {
    return b_2.c(instance.provideCloudUploader(context, useCaseRegistry, cloudRepository));
  }
}
