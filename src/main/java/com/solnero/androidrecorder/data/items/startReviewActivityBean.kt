/*
 * Pairs a file path with its FileExtItem, and equals and hashCode compare both.
 */
package com.solnero.androidrecorder.data.items

data class startReviewActivityBean(val filePath: String,
                                   val fileExtItem: FileExtItem,
) {


}
