/*
 * Static creation helper for dependency injection that builds an AudioToSrtManager around the
 * given MediaTranscoder.
 */
package app.share3;

import app.media.transcode.MediaTranscoder;
import dagger.internal.Factory;

public abstract class BackGroundVoiceViewModelFactory implements Factory {
  public static AudioToSrtManager create(MediaTranscoder mediaTranscoder) {
    return new AudioToSrtManager(mediaTranscoder);
  }
}
