/*
 * Static setters that place each dependency MainActivity needs into one of its package-visible
 * fields, one method per field, for the generated injector to call. Each method is a single
 * assignment with no null check and no required order among calls. A field keeps its initial value
 * until its setter runs. Some method names differ from the field they fill, so read the body to
 * find the target.
 */
package com.solnero.androidrecorder.module.main.activity;

import audio.SettingsHolder;
import audio.SystemAudioSelector;
import app.auth.OneKeyAuthViewModel;
import app.prefs.VisitDateStore;
import app.request.TokenCheckRequest;
import storage.StoragePathProvider;

import com.solnero.androidrecorder.module.buy.activity.PayViewModel;
import com.solnero.androidrecorder.module.main.util.AbnormalExitPcmViewModel;
import com.solnero.androidrecorder.module.main.util.AutoSplitModel;
import com.solnero.androidrecorder.module.main.util.ImportAudioModel;
import com.solnero.androidrecorder.module.main.util.ImportVideoModel;
import com.solnero.androidrecorder.module.main.util.VideoToAudioModel;
import com.solnero.androidrecorder.module.main.util.VideoToTextModel;
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel;
import com.solnero.androidrecorder.network.request.login.LoginModel;

public final class MainActivityFieldInjector {

  public static void injectAbnormalExitPcmViewModel(MainActivity targetInstance,
  AbnormalExitPcmViewModel abnormalExitPcmViewModel) {
  targetInstance.abnormalExitPcmViewModel = abnormalExitPcmViewModel;
  }

  /**
   * Fills customerServiceSp with the VisitDateStore instance.
   */
  public static void injectCallbackHolder(MainActivity targetInstance,
      VisitDateStore callbackHolder) {
    targetInstance.customerServiceSp = callbackHolder;
  }

  /**
   * Fills fileManager with the StoragePathProvider instance.
   */
  public static void injectRecorderHolder(MainActivity targetInstance,
      StoragePathProvider recorderHolder) {
    targetInstance.fileManager = recorderHolder;
  }

  public static void injectFileToTextModel(MainActivity targetInstance,
  FileToTextModel fileToTextModel) {
  targetInstance.fileToTextModel = fileToTextModel;
  }

  /**
   * Fills userTokenAvailableReq with the TokenCheckRequest instance.
   */
  public static void injectNavigationHolder(MainActivity targetInstance,
      TokenCheckRequest navigationHolder) {
    targetInstance.userTokenAvailableReq = navigationHolder;
  }

  public static void injectAutoSplitModel(MainActivity targetInstance,
  AutoSplitModel autoSplitModel) {
  targetInstance.autoSplitModel = autoSplitModel;
  }

  public static void injectImportAudioModel(MainActivity targetInstance,
  ImportAudioModel importAudioModel) {
  targetInstance.importAudioModel = importAudioModel;
  }

  public static void injectImportVideoModel(MainActivity targetInstance,
  ImportVideoModel importVideoModel) {
  targetInstance.importVideoModel = importVideoModel;
  }

  public static void injectLoginModel(MainActivity targetInstance,
  LoginModel loginModel) {
  targetInstance.loginModel = loginModel;
  }

  /**
   * Fills oneKeyAuthViewModel with the OneKeyAuthViewModel passed in.
   */
  public static void injectSessionHolder(MainActivity targetInstance,
  OneKeyAuthViewModel sessionHolder) {
  targetInstance.oneKeyAuthViewModel = sessionHolder;
  }

  public static void injectPayViewModel(MainActivity targetInstance,
  PayViewModel payViewModel) {
  targetInstance.payViewModel = payViewModel;
  }

  /**
   * Fills systemAudioSelector with the SystemAudioSelector instance.
   */
  public static void injectEventHolder(MainActivity targetInstance,
      SystemAudioSelector eventHolder) {
    targetInstance.systemAudioSelector = eventHolder;
  }

  /**
   * Fills settingsHolder; here the method, parameter and field names line up.
   */
  public static void injectSettingsHolder(MainActivity targetInstance,
      SettingsHolder settingsHolder) {
    targetInstance.settingsHolder = settingsHolder;
  }

  public static void injectVideoToAudioModel(MainActivity targetInstance,
  VideoToAudioModel videoToAudioModel) {
  targetInstance.videoToAudioModel = videoToAudioModel;
  }

  public static void injectVideoToTextModel(MainActivity targetInstance,
  VideoToTextModel videoToTextModel) {
  targetInstance.videoToTextModel = videoToTextModel;
  }

  /**
   * Fills the field named viewModel with the MainViewModel.
   */
  public static void injectMainViewModel(MainActivity targetInstance, MainViewModel viewModel) {
  targetInstance.viewModel = viewModel;
  }
}
