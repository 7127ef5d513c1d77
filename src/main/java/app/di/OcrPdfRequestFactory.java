package app.di;

import com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Returns the PdfTextLoader from DialogModule.provideSrcFileToTextRequest and takes no other
 * inputs.
 */
public final class OcrPdfRequestFactory implements Injectable {
    public static PdfTextLoader provideOcrPdfRequest(DialogModule module) {
        return Preconditions.checkNotNull(module.provideSrcFileToTextRequest());
    }
}
