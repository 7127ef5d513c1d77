package animation.json;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

/**
 * Turns json values into animation values.
 */
final class Translator {
  private Translator() {}

  /**
   * A point written as an array [x, y] (further numbers skipped) or an object {"x": .., "y": ..}
   * (other keys skipped); both coordinates are multiplied by scale.
   */
  static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    float x = 0f;
    float y = 0f;
    switch (reader.peek()) {
      case BEGIN_ARRAY:
        reader.beginArray();
        x = (float) reader.nextDouble();
        y = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        break;
      case BEGIN_OBJECT:
        reader.beginObject();
        while (reader.hasNext()) {
          String name = reader.nextName();
          if ("x".equals(name)) {
            x = (float) reader.nextDouble();
          } else if ("y".equals(name)) {
            y = (float) reader.nextDouble();
          } else {
            reader.skipValue();
          }
        }
        reader.endObject();
        break;
      default:
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + reader.peek());
    }
    return new PointF(x * scale, y * scale);
  }
}
