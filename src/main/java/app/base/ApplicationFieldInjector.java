package app.base;

import app.background.BackgroundTaskManager;
import app.settings.LaunchPrefs;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager;
import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager;

import dagger.Lazy;

/**
 * Each method writes one application field directly. This class sits in a different package, so
 * those fields must stay public. The Lazy holder is stored as is and is not resolved here.
 */
public final class ApplicationFieldInjector {
  public static void injectCallbackProvider(AudioCovertApplication audioCovertApplication,
      Lazy<BackgroundTaskManager> appServiceProvider) {
    audioCovertApplication.appServiceProvider = appServiceProvider;
  }

  public static void injectRecordFsManager(AudioCovertApplication audioCovertApplication,
      RecordAndTranslatingFSManager recordAndTranslatingFSManager) {
    audioCovertApplication.mRecordAndTranslatingFSManager = recordAndTranslatingFSManager;
  }

  public static void injectSimFsManager(AudioCovertApplication audioCovertApplication,
      SimInterpretationFSManager simInterpretationFSManager) {
    audioCovertApplication.mSimInterpretationFSManager = simInterpretationFSManager;
  }

  public static void injectFileManager(AudioCovertApplication audioCovertApplication,
      LaunchPrefs paySPManager) {
    audioCovertApplication.paySPManager = paySPManager;
  }
}
