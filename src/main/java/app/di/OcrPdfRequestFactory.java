/*
 * Returns the PdfTextLoader that DialogModule.provideSrcFileToTextRequest makes, with no further
 * inputs. A null loader throws NullPointerException.
 */
package app.di;

import com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class OcrPdfRequestFactory implements Factory {
    public static PdfTextLoader provideSrcFileToTextRequest(DialogModule module) {
        return Preconditions.checkNotNull(module.provideSrcFileToTextRequest());
    }
}
