package app.scan.util

import scan.ScanFileBean

/**
 * Returns a clone of this bean with the given selection, size and modification time.
 */
fun ScanFileBean.copyWith(
    selected: Boolean = this.isSelected,
    sizeBytes: Long = this.fileSize,
    lastModified: Long = this.lastModified,
): ScanFileBean {
    // Omitted arguments keep this bean's current values.
    return try {
        val copy = this.clone() as ScanFileBean
        copy.isSelected = selected
        copy.fileSize = sizeBytes
        copy.lastModified = lastModified
        copy
    } catch (e: CloneNotSupportedException) {
        // The exception is rewrapped as unchecked, so callers need not declare
        // CloneNotSupportedException.
        throw RuntimeException("Clone not supported", e)
    }
}
