package app.language;

import java.util.HashMap;

/**
 * A lookup table from one language code to another.
 */
public class TranslationMap<K, V> extends HashMap<K, V> {
}
