// Stand-in for ML Kit language identification (com.google.mlkit:language-id, not served; its model is
// not available). Identifies the language in plain Java: by Unicode script, and for Latin-script text
// by counting common function words of each language. Answers "und" when it can't tell, like ML Kit.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LanguageIdentifier {

    static final String UNDETERMINED = "und";

    private static final Map<String, Set<String>> WORDS = new HashMap<>();

    static {
        words("en", "the", "and", "is", "are", "of", "to", "in", "that", "it", "you", "this", "with", "for", "was", "have");
        words("fr", "le", "la", "les", "et", "est", "des", "une", "un", "que", "pas", "pour", "dans", "vous", "je", "nous");
        words("de", "der", "die", "das", "und", "ist", "nicht", "ein", "eine", "ich", "zu", "mit", "sie", "es", "auf", "sind");
        words("es", "el", "la", "los", "las", "y", "es", "que", "de", "en", "un", "una", "por", "con", "para", "no", "yo");
        words("it", "il", "lo", "la", "gli", "e", "che", "di", "un", "una", "non", "per", "sono", "con", "io", "è");
        words("pt", "o", "a", "os", "as", "e", "que", "de", "um", "uma", "não", "para", "com", "é", "eu", "em", "você");
        words("nl", "de", "het", "een", "en", "is", "van", "niet", "dat", "ik", "je", "op", "zijn", "met", "voor");
        words("id", "yang", "dan", "di", "ini", "itu", "tidak", "saya", "dengan", "untuk", "ada", "adalah", "kami");
        words("vi", "và", "là", "của", "không", "có", "tôi", "một", "những", "được", "cho", "này", "người");
        words("tr", "ve", "bir", "bu", "da", "de", "için", "ile", "ben", "değil", "çok", "ne", "var");
    }

    private static void words(String lang, String... list) {
        Set<String> set = new HashSet<>();
        for (String w : list) {
            set.add(w);
        }
        WORDS.put(lang, set);
    }

    LanguageIdentifier() {}

    /** The BCP-47 tag of the text's most likely language, or "und". */
    public Task<String> identifyLanguage(String text) {
        // Returns a task that is already complete. ML Kit instead runs its model on a background
        // thread and completes the task later, so listeners here see the result without waiting.
        return Tasks.forResult(identify(text));
    }

    /**
     * Guesses the language from counts of each script's letters and, for Latin script, a short
     * list of function words. ML Kit scores the text with a trained model, applies a confidence
     * threshold, and covers over a hundred languages. ML Kit also tells apart languages that share
     * a script, such as Ukrainian and Russian, whereas this stub gives every Cyrillic text "ru"
     * and every Arabic-script text "ar".
     */
    static String identify(String text) {
        if (text == null) {
            return UNDETERMINED;
        }
        int han = 0, kana = 0, hangul = 0, cyrillic = 0, arabic = 0, thai = 0, devanagari = 0,
                greek = 0, hebrew = 0, latin = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (!Character.isLetter(cp)) {
                continue;
            }
            Character.UnicodeScript script = Character.UnicodeScript.of(cp);
            switch (script) {
                case HAN: han++; break;
                case HIRAGANA:
                case KATAKANA: kana++; break;
                case HANGUL: hangul++; break;
                case CYRILLIC: cyrillic++; break;
                case ARABIC: arabic++; break;
                case THAI: thai++; break;
                case DEVANAGARI: devanagari++; break;
                case GREEK: greek++; break;
                case HEBREW: hebrew++; break;
                case LATIN: latin++; break;
                default: break;
            }
        }
        // Kana marks Japanese even among kanji; Han alone is Chinese.
        if (kana > 0 && kana + han >= Math.max(1, latin)) return "ja";
        int[] counts = {han, hangul, cyrillic, arabic, thai, devanagari, greek, hebrew, latin};
        String[] tags = {"zh", "ko", "ru", "ar", "th", "hi", "el", "he", null};
        int best = -1;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0 && (best < 0 || counts[i] > counts[best])) {
                best = i;
            }
        }
        if (best < 0) {
            return UNDETERMINED;
        }
        if (tags[best] != null) {
            return tags[best];
        }
        return latinLanguage(text);
    }

    /** Latin script: the language whose function words occur most often. */
    private static String latinLanguage(String text) {
        String[] tokens = text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+");
        String bestLang = UNDETERMINED;
        int bestHits = 0;
        for (Map.Entry<String, Set<String>> e : WORDS.entrySet()) {
            int hits = 0;
            for (String t : tokens) {
                if (e.getValue().contains(t)) {
                    hits++;
                }
            }
            if (hits > bestHits || (hits == bestHits && hits > 0 && e.getKey().equals("en"))) {
                bestHits = hits;
                bestLang = e.getKey();
            }
        }
        return bestLang;
    }
}
