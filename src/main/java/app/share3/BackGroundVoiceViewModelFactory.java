package app.share3;

import app.media.transcode.MediaTranscoder;
import di.Injectable;

public final class BackGroundVoiceViewModelFactory implements Injectable {
  /**
   * Every call returns a new AudioToSrtManager around the given transcoder; nothing is cached.
   */
  public static AudioToSrtManager create(MediaTranscoder mediaTranscoder) {
    return new AudioToSrtManager(mediaTranscoder);
  }
}
