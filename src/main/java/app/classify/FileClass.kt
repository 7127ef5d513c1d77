package app.classify

/**
 * Declaration order is not the check order, since FileClassifier tests pixel count first.
 */
enum class FileClass {
    EXTREME_RATIO,       // aspect ratio at or below the threshold (0.1 by default)
    ULTRA_HIGH_RES,      // pixel count above the threshold (50 million by default)
    LARGE_FILE,          // file size above the threshold (8MB by default)
    NORMAL               // Normal files
}
