/*
 * Carries one AlbumImageItem as a read-only UseCase, and its equality comes from that property.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.AlbumImageItem

data class ImageSelectUseCase(
    val albumImageItem: AlbumImageItem
) : UseCase
