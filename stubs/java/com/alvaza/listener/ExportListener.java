// Stand-in for the export callback of the "alvaza" editing SDK (vendor binary, not served): only the
// members the app calls.
package com.alvaza.listener;

public interface ExportListener {
    void onExportStart();

    /** Progress in thousandths (position of total); return false to stop the export. */
    boolean onExporting(int position, int total);

    /** result >= BaseVirtual.RESULT_SUCCESS on success, BaseVirtual.WHAT_EXPORT_CANCEL when cancelled. */
    void onExportEnd(int result, int total, String path);
}
