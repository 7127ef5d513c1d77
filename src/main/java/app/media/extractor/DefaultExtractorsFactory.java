/*
 * Extractor factory whose no-argument createExtractors builds a new media3
 * DefaultExtractorsFactory on every call and returns that factory's extractors. The subtitle
 * parser and text transcoding setters fall back to the interface defaults, and the new factory is
 * created without any of those settings.
 */
package app.media.extractor;

import android.net.Uri;

import java.util.Map;

import androidx.media3.extractor.text.SubtitleParser;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

/**
 * Default factory for {@link Extractor} classes.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorsFactory.super.setSubtitleParserFactory(subtitleParserFactory);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactory.super.experimentalSetTextTrackTranscodingEnabled(enabled);
    }

    /**
     * The interface default ignores the URI and headers and calls the no-argument
     * createExtractors, so every source gets the same full extractor list.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }

    @Override
    public final Extractor[] createExtractors() {
        return new androidx.media3.extractor.DefaultExtractorsFactory().createExtractors();
    }
}
