package app.media.bmp;

import java.io.IOException;
import java.util.List;

import extractor.BmpStreamExtractor;
import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.ExtractorUtil;
import extractor.PositionHolder;

/**
 * Image extractor for "image/bmp" that passes every call on to one BmpStreamExtractor created with
 * this instance.
 */
public final class BmpExtractor implements Extractor {

    private final BmpStreamExtractor delegate = new BmpStreamExtractor(16973, 2, "image/bmp");

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        return delegate.read(input, positionHolder);
    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    /**
     * Holds no resources of its own, and the delegate is not released here.
     */
    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return delegate.sniff(input);
    }

    @Override
    public Extractor getUnderlyingExtractor() {
        return ExtractorUtil.getUnderlyingExtractor(this);
    }

    @Override
    public List getSniffFailures() {
        return ExtractorUtil.getSniffFailures(this);
    }
}
