/*
 * Despite its name, this is the component that carries AppInjector and DownloadRequestSource. Its
 * two builder entry points let Hilt create service components and activity-retained components
 * from it.
 */
package app.base;

import downloadrequest.DownloadRequestSource;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceComponent implements AppInjector,
  DownloadRequestSource,
  ServiceComponentManager.ServiceComponentBuilderEntryPoint,
  HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
