package app.media.extractor;

import android.net.Uri;

import java.util.Map;

import subtitle.SubtitleParser;

import extractor.Extractor;
import extractor.ExtractorsFactories;
import extractor.ExtractorsFactory;

/**
 * Default factory for {@link Extractor} classes.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    /**
     * Setters return the result from ExtractorsFactories, so callers should chain on the returned
     * factory.
     */
    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorsFactories.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public ExtractorsFactory setTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactories.setTextTrackTranscodingEnabled(this, enabled);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactories.createExtractors(this, uri, responseHeaders);
    }

    /**
     * The no-argument form returns the default list directly; the other overloads go through
     * ExtractorsFactories with this factory.
     */
    @Override
    public final Extractor[] createExtractors() {
        return DefaultExtractorList.createDefault();
    }
}
