package app.base;

import app.background.BackgroundTaskManager;
import app.settings.LaunchPrefs;

import com.solnero.androidrecorder.AudioCovertApplication;
import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager;
// stay-out: P5 import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager;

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

  // stay-out: P5 public static void injectSimFsManager(AudioCovertApplication audioCovertApplication,
  // stay-out: P5     SimInterpretationFSManager simInterpretationFSManager) {
  // stay-out: P5   audioCovertApplication.mSimInterpretationFSManager = simInterpretationFSManager;
  // stay-out: P5 }

  public static void injectFileManager(AudioCovertApplication audioCovertApplication,
      LaunchPrefs paySPManager) {
    audioCovertApplication.paySPManager = paySPManager;
  }
}
