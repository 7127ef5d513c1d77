/*
 * Reads one PointF from the JSON reader, accepting an array or object (both handled by
 * Translator.parsePoint) or a bare pair of numbers, and scales the coordinates.
 */
package animation.json;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class PointValueParser implements ValueParser<PointF> {
  public static final PointValueParser INSTANCE = new PointValueParser();

  private PointValueParser() {}

  @Override
  public PointF parse(JsonReader reader, float scale) throws IOException {
    JsonToken token = reader.peek();
    if (token == JsonToken.BEGIN_ARRAY) {
      return Translator.parsePoint(reader, scale);
    } else if (token == JsonToken.BEGIN_OBJECT) {
      return Translator.parsePoint(reader, scale);
    } else if (token == JsonToken.NUMBER) {
      // Reads two consecutive numbers as x and y; for example 3 and 4 with scale 2 give (6, 8).
      PointF point = new PointF(
          ((float)reader.nextDouble()) * scale,
          ((float)reader.nextDouble()) * scale);
      // Skips any further values in the enclosing array.
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    }
    // Any other token type is rejected with this exception.
    throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
  }
}
