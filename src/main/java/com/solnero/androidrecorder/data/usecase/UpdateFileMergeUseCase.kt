/*
 * Marker UseCase with no body, so its class alone is the signal.
 */
package com.solnero.androidrecorder.data.usecase

class UpdateFileMergeUseCase : UseCase
