/*
 * Immutable name-and-path pair for one image file, compared by both fields.
 */
package com.solnero.androidrecorder.data

data class AlbumImageItem(val fileName: String, val filePath: String)
