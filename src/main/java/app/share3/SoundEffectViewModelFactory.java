/*
 * Static creation helper for dependency injection that builds a MediaSrtTranscriber around the
 * given MediaTranscoder.
 */
package app.share3;

import app.media.transcode.MediaTranscoder;
import dagger.internal.Factory;

public abstract class SoundEffectViewModelFactory implements Factory {
  public static MediaSrtTranscriber create(MediaTranscoder mediaTranscoder) {
    return new MediaSrtTranscriber(mediaTranscoder);
  }
}
