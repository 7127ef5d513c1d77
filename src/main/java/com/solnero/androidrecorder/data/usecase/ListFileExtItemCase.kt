/*
 * Holds a mutable list of FileExtItem plus an Int hdn, and both feed the generated equals.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

data class ListFileExtItemCase(
    var list: List<FileExtItem>,
    var hdn: Int
)  : UseCase
