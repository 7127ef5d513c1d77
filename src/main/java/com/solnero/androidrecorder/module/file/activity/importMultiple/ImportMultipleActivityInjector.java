/*
 * Single entry point through which Hilt_ImportMultipleActivity injects ImportMultipleActivity via
 * its component.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

public interface ImportMultipleActivityInjector {
    void inject(ImportMultipleActivity activity);
}
