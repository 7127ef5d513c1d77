/*
 * Declares three compressor kinds by name only, with no behaviour of their own.
 */
package image.compression

enum class CompressorType {
    SYSTEM_API,
    COMPRESSOR,
    FFMPEG_KIT
}
