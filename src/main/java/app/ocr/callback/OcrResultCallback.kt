package app.ocr.callback

import scan.ScanFileBean
import scan.ScanStatus
import java.util.concurrent.ConcurrentHashMap

/**
 * Progress, groups and files are keyed by both scanId and filePath. The summary takes only a
 * batchId and a status, with no file path.
 */
interface OcrResultCallback {

    /**
     * Saves the scan progress
     * @param scanId Scan ID
     * @param filePath File path
     * @param progress Progress value
     */
    fun saveProgress(scanId: String, filePath: String, progress: Int)

    /**
     * Saves the grouped scan results
     * @param scanId Scan ID
     * @param filePath File path
     * @param groups File groups by key
     */
    fun saveScanGroups(
        scanId: String,
        filePath: String,
        groups: ConcurrentHashMap<String, ArrayList<ScanFileBean>>,
    )

    /**
     * Saves the scanned files
     * @param scanId Scan ID
     * @param filePath File path
     * @param files File list
     */
    fun saveScanFiles(scanId: String, filePath: String, files: List<ScanFileBean>)


    /**
     * Saves the scan status
     * @param batchId Batch ID
     * @param status Processing status
     */
    fun saveScanSummary(batchId: String, status: ScanStatus)
}
