package app.di;

import app.share2.ShareTextExporter;
import app.share3.PdfExporter;
import app.share3.ShareDispatcher;
import com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader;
import ni.b_2;
import uj.a_2;

public final class ShareDispatcherFactory implements a_2 {
  /**
   * Calls provideSharePdfPresenter on the given DialogModule, passing the two exporters and the
   * loader in order.
   */
  public static ShareDispatcher providePdfRepository(DialogModule instance, PdfExporter pdfExporter,
      ShareTextExporter shareTextExporter, PdfTextLoader pdfTextLoader) {
    return b_2.c(instance.provideSharePdfPresenter(pdfExporter, shareTextExporter, pdfTextLoader));
  }
}
