package com.solnero.androidrecorder.module.record.activity;

import app.media.transcode.MediaTranscoder;

import com.solnero.androidrecorder.module.main.util.AIVideoSummaryModel;
import com.solnero.androidrecorder.module.main.util.VideoToAudioModel;
import com.solnero.androidrecorder.module.main.util.VideoToTextModel;

/**
 * Static setters that write four MediaVideoSelectActivity fields directly: a MediaTranscoder and
 * three video models for summary, audio extraction and text. Every setter is a plain assignment to
 * its own field. Because no setter reads another field, the calls can come in any order, and
 * repeating one overwrites the earlier value.
 */
public final class MediaVideoSelectActivityInjector {
  /**
   * The MediaTranscoder passed as dialogHandler is stored in mediaTranscoder.
   */
  public static void setDialogHandler(final MediaVideoSelectActivity instance,
      final MediaTranscoder dialogHandler) {
    instance.mediaTranscoder = dialogHandler;
  }

  /**
   * Stores the AIVideoSummaryModel in aiVideoSummaryModel without a null check.
   */
  public static void setAIVideoSummaryModel(final MediaVideoSelectActivity instance,
                                            final AIVideoSummaryModel aiVideoSummaryModel) {
    instance.aiVideoSummaryModel = aiVideoSummaryModel;
  }

  public static void setVideoToAudioModel(final MediaVideoSelectActivity instance,
                                          final VideoToAudioModel videoToAudioModel) {
    instance.videoToAudioModel = videoToAudioModel;
  }

  /**
   * Assigns the VideoToTextModel to videoToTextModel, replacing any earlier one.
   */
  public static void setVideoToTextModel(final MediaVideoSelectActivity instance,
                                         final VideoToTextModel videoToTextModel) {
    instance.videoToTextModel = videoToTextModel;
  }
}
