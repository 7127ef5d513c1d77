package app.base;

import appentries.AppEntryPoints;
import downloadrequest.DownloadRequestSource;
import marker.ComponentMarker;

/**
 * Because this implements AppInjector, this component must also provide inject for the
 * application.
 */
public abstract class ServiceComponent implements AppInjector, DownloadRequestSource, AppEntryPoints.ServiceEntry,
  dagger.hilt.android.internal.managers.b_2.b_3, ComponentMarker {
}
