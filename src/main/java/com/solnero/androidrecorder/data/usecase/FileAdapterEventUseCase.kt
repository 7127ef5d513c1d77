/*
 * Pairs a FileExtItem with an integer event type as a UseCase object.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

class FileAdapterEventUseCase(val fileItem: FileExtItem, val eventType: Int) : UseCase
