package scan

/**
 * State of the device audio scan: not started, running, or finished (results stored).
 */
enum class ScanStatus {
    NEED_INIT,
    SCANNING,
    SCANNED
}
