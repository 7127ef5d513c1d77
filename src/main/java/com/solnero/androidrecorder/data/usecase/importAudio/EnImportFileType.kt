/*
 * Enumerates five import file categories, with Unknown for anything outside the other four.
 */
package com.solnero.androidrecorder.data.usecase.importAudio

enum class EnImportFileType {
    Video,
    Audio,
    Document,
    Image,
    Unknown,
}
