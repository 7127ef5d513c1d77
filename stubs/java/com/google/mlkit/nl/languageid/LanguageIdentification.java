// Stand-in for ML Kit language identification (com.google.mlkit:language-id, not served). Entry
// point: hands out the Java identifier in LanguageIdentifier.
package com.google.mlkit.nl.languageid;

public final class LanguageIdentification {

    private LanguageIdentification() {}

    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
