/*
 * UseCase pairing a FileExtItem with a mutable delete flag.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

class AudioMergeFileSelectUseCase(var item: FileExtItem, var delete: Boolean) : UseCase
