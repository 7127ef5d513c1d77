/*
 * Asks a DialogModule instance for a CloudUploadTaskModel built from a Context, a UseCaseRegistry
 * and a CloudRepository.
 */
package app.di;

import app.cloud.CloudRepository;
import app.core.UseCaseRegistry;
import com.solnero.androidrecorder.network.request.cloud.upload.CloudUploadTaskModel;
import android.content.Context;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class CloudUploadFactory implements Factory {
  public static CloudUploadTaskModel provideCloudUploader(DialogModule instance, Context context,
      UseCaseRegistry useCaseRegistry, CloudRepository cloudRepository) {
    // The null check turns a null result from the module call into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudUploader(context, useCaseRegistry, cloudRepository));
  }
}
