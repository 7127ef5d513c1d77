/*
 * Lists two audio actions: importing external audio or opening the details page.
 */
package app.injection

enum class AudioAction {
    IMPORT_EXTERNAL_AUDIO,
    GO_TO_AUDIO_DETAILS_PAGE
}
