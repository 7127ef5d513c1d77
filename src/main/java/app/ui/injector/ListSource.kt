/*
 * Tells which list an audio item came from: library or external.
 */
package app.ui.injector

enum class ListSource {
    LIBRARY_AUDIO,
    EXTERNAL_AUDIO
}
