package app.share3;

import app.media.transcode.MediaTranscoder;
import di.Injectable;

public final class SoundEffectViewModelFactory implements Injectable {
  /**
   * Every call returns a new MediaSrtTranscriber around the given transcoder; nothing is cached.
   */
  public static MediaSrtTranscriber create(MediaTranscoder mediaTranscoder) {
    return new MediaSrtTranscriber(mediaTranscoder);
  }
}
