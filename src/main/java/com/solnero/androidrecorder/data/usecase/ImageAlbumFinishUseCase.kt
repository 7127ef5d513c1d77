/*
 * Marker UseCase with no fields, and as a plain class its instances compare by identity.
 */
package com.solnero.androidrecorder.data.usecase

class ImageAlbumFinishUseCase : UseCase {
}
