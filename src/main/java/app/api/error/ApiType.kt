/*
 * Names the API kinds used to choose an error-message table.
 */
package app.api.error

enum class ApiType {
    OCR,
    USER,
    DEFAULT,
    TRANSLATE,
    TTS,
}
