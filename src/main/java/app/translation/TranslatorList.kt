package app.translation

import types.Translator

/**
 * Wraps the list as passed; no filtering, sorting or deduplication happens here.
 */
class TranslatorList(val translators:List<Translator>)
