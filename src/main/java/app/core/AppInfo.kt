package app.core

/**
 * All values are fixed constants, and no build or runtime configuration is read.
 */
class AppInfo {
    /**
     * Get application version name
     */
    val versionName: String
        get() = "9.1.3.0"

    /**
     * Whether debug mode is enabled; always false
     */
    val isDebugMode: Boolean
        get() = false

    /**
     * Whether test mode is enabled; always false
     */
    val isTestMode: Boolean
        get() = false

    companion object AppInfoCompanion
}
