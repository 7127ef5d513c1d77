/*
 * Reads the fields of an already opened JSON object into a TextDocument and does not begin or end
 * the object itself. Keys s, e and o become three unscaled scalar animations, m is mapped through
 * TextDocument.Type.forId, and hd and nm supply the hidden flag and the name. Unknown keys are
 * skipped; absent keys leave null or false.
 */
package animation.json;

import android.util.JsonReader;

import animation.Composition;
import animation.element.TextDocument;
import animation.model.AnimatableScalarValue;

import java.io.IOException;

class TextDocumentParser {

  static TextDocument parse (JsonReader reader, Composition composition)
      throws IOException {
    String name = null;
    TextDocument.Type type = null;
    AnimatableScalarValue first = null;
    AnimatableScalarValue second = null;
    AnimatableScalarValue third = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      String key = reader.nextName();
      switch (key) {
        case "e":
          // Passing false for isDp keeps these values at a scale of 1.
          second = AnimatableParsers.parseScalarWithScale(reader, composition, false);
          break;
        case "m":
          type = TextDocument.Type.forId(reader.nextInt());
          break;
        case "o":
          third = AnimatableParsers.parseScalarWithScale(reader, composition, false);
          break;
        case "s":
          first = AnimatableParsers.parseScalarWithScale(reader, composition, false);
          break;
        case "hd":
          hidden = reader.nextBoolean();
          break;
        case "nm":
          name = reader.nextString();
          break;
        default:
          reader.skipValue();
      }
    }

    // Constructor order is s, e, o, not the order of the cases above.
    return new TextDocument(name, type, first, second, third, hidden);
  }

}
