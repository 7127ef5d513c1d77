/*
 * Carries one read-only FileExtItem as a UseCase, and its equality comes from that property.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

data class FileSearchUseCase(val fileItem: FileExtItem) : UseCase
