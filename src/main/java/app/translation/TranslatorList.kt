/*
 * Holds a list of translators in a single injectable type.
 */
package app.translation

import app.translate2.Translator

class TranslatorList(val translators:List<Translator>)
