package animation.json;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Interface to parse json into a keyframe value.
 *
 * @param <V> type of the parsed value
 */
interface ValueParser<V> {
  /**
   * Reads one value at the reader's position. scale is 1 when the caller wants it unscaled.
   */
  V parse(JsonReader reader, float scale) throws IOException;
}
