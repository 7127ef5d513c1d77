/*
 * Declares the injection entry point through which the application object receives its
 * dependencies.
 */
package app.base;

import com.solnero.androidrecorder.AudioCovertApplication;

public interface AppInjector {
  void inject(AudioCovertApplication application);
}
