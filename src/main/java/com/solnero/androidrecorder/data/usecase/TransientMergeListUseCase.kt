/*
 * Keeps the caller's own LinkedList of FileExtItem, not a copy.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem
import java.util.LinkedList

class TransientMergeListUseCase(val selectList: LinkedList<FileExtItem>) : UseCase {
}
