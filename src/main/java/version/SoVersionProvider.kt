package version

/**
 * Version of the native library set the app downloads; it names the server folder the libraries
 * come from, so a new set is fetched when the app moves to another version.
 */
object SoVersionProvider {

    private const val SO_VERSION = "1"

    @JvmStatic
    fun getVersion(): String = SO_VERSION
}
