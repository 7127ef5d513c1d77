/*
 * Asks a DialogModule instance to build a ShareDispatcher from a PdfExporter, a ShareTextExporter
 * and a PdfTextLoader.
 */
package app.di;

import app.share2.ShareTextExporter;
import app.share3.PdfExporter;
import app.share3.ShareDispatcher;
import com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader;
import dagger.internal.Preconditions;

public final class ShareDispatcherFactory {
  public static ShareDispatcher provideSharePdfPresenter(DialogModule instance, PdfExporter pdfExporter,
      ShareTextExporter shareTextExporter, PdfTextLoader pdfTextLoader) {
    // A null ShareDispatcher from the module throws NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSharePdfPresenter(pdfExporter, shareTextExporter, pdfTextLoader));
  }
}
