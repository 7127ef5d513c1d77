/*
 * Turns JSON properties into animatable value holders by handing the reader to KeyframesParser
 * together with a per-type ValueParser and a scale factor, then wrapping the resulting keyframe
 * list in the matching Animatable type. Scalar data, points and dp scalars are read with the
 * cached scale from PathUtils, while indexed, integer, color, scale and text values are read at a
 * scale of 1. Each entry point expects the reader to sit on the property's value and leaves it
 * just past that value.
 */
package animation.json;

import android.util.JsonReader;

import animation.Composition;
import animation.model.AnimatableColorValue;
import animation.model.AnimatableIndexedValue;
import animation.model.AnimatableIntegerValue;
import animation.model.AnimatablePointValue;
import animation.model.AnimatableScalarData;
import animation.model.AnimatableScalarValue;
import animation.model.AnimatableScaleValue;
import animation.model.AnimatableTextValue;
import animation.value.Keyframe2;
import app.path.PathUtils;

import java.io.IOException;
import java.util.List;

public class AnimatableParsers {
  /**
   * Scalar data is read with the cached scale, unlike the other non-point types here.
   */
  static AnimatableScalarData parseScalarData(JsonReader reader, Composition composition)
          throws IOException {
    return new AnimatableScalarData(parseKeyframes(reader, PathUtils.getCachedScale(),
            composition, ScalarDataParser.INSTANCE));
  }

  /**
   * Shared helper that forwards the given scale unchanged; note that KeyframesParser.parse takes
   * composition before scale, the reverse of this method's parameters.
   */
  private static <T> List<Keyframe2<T>> parseKeyframes(JsonReader reader, float scale,
                                                Composition composition,
                                                ValueParser<T> valueParser)
          throws IOException {
    return KeyframesParser.parse(reader, composition, scale, valueParser);
  }

  /**
   * Same as parseKeyframes but fixes the scale at 1, for values that are not screen measurements.
   */
  private static <T> List<Keyframe2<T>> parseKeyframesAtScale(JsonReader reader,
                                                       Composition composition,
                                                       ValueParser<T> valueParser)
          throws IOException {
    return KeyframesParser.parse(reader, composition, 1f, valueParser);
  }

  public static AnimatableScalarValue parseScalar(JsonReader reader, Composition composition)
          throws IOException {
    // Defaults to dp, so the cached scale is applied.
    return parseScalarWithScale(reader, composition, true);
  }

  public static AnimatableScalarValue parseScalarWithScale(JsonReader reader, 
                                       Composition composition, boolean isDp)
          throws IOException {
    // Chooses the factor handed to ScalarParser: the cached scale when isDp is true, otherwise 1
    // so the values pass through at their JSON size.
    float scale = isDp ? PathUtils.getCachedScale() : 1f;
    return new AnimatableScalarValue(parseKeyframes(reader, scale, composition, ScalarParser.INSTANCE));
  }

  static AnimatableIndexedValue parseIndexedKeyframes(JsonReader reader, Composition composition, int count)
          throws IOException {
    // A new IndexedValueParser is built per call because it carries the count, so it cannot be a
    // shared INSTANCE like the other parsers.
    return new AnimatableIndexedValue(parseKeyframesAtScale(reader, composition, new IndexedValueParser(count)));
  }

  static AnimatableIntegerValue parseInteger(JsonReader reader, Composition composition) throws IOException {
    return new AnimatableIntegerValue(parseKeyframesAtScale(reader, composition, IntegerParser.INSTANCE));
  }

  static AnimatableColorValue parseColor(JsonReader reader, Composition composition) throws IOException {
    return new AnimatableColorValue(parseKeyframesAtScale(reader, composition, ColorParser.INSTANCE));
  }

  static AnimatableScaleValue parseScale(
          JsonReader reader, Composition composition) throws IOException {
    return new AnimatableScaleValue(parseKeyframesAtScale(reader, composition, ScaleParser.INSTANCE));
  }

  static AnimatablePointValue parsePointValue(
          JsonReader reader, Composition composition) throws IOException {
    // Point coordinates are read with the cached scale, which PointValueParser multiplies into
    // both x and y.
    return new AnimatablePointValue(parseKeyframes(reader, PathUtils.getCachedScale(),
        composition, PointValueParser.INSTANCE));
  }

  static AnimatableTextValue parseText(JsonReader reader, Composition composition) throws IOException {
    // Text keyframes ignore scale.
    return new AnimatableTextValue(parseKeyframesAtScale(reader, composition, TextParser.INSTANCE));
  }
}
