/*
 * Media3 extractor for BMP images that forwards init, read, seek and sniff to one
 * SingleSampleExtractor. The delegate sniffs for the image's leading signature and emits the input
 * as a single sample under the image/bmp MIME type. Release does nothing here, and the two
 * remaining methods use the Extractor interface defaults.
 */
package app.media.bmp;

import java.io.IOException;
import java.util.List;

import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SniffFailure;

public final class BmpExtractor implements Extractor {

    /**
     * SingleSampleExtractor takes the file signature value and its length in bytes, which sniff
     * compares with the input's leading bytes, then the sample MIME type.
     */
    private final SingleSampleExtractor delegate = new SingleSampleExtractor(16973, 2, "image/bmp");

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

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return delegate.sniff(input);
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        return Extractor.super.getUnderlyingImplementation();
    }

    @Override
    public List<SniffFailure> getSniffFailureDetails() {
        return Extractor.super.getSniffFailureDetails();
    }
}
