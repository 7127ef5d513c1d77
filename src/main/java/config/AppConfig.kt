package config

/**
 * Build-wide switches.
 */
object AppConfig {
    /**
     * True only in a debug build. While it is set, BaseActivity does not register
     * AppInitDoneUseCase.
     */
    @JvmField
    var debug: Boolean = false
}
