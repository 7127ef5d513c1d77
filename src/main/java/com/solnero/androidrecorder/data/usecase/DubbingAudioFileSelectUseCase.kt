/*
 * UseCase holding a mutable file path and an Int hdName.
 */
package com.solnero.androidrecorder.data.usecase

class DubbingAudioFileSelectUseCase(var filePath: String, var hdName: Int) : UseCase
