/*
 * UseCase holding an audio path, a Long auidoLength and an isShare flag.
 */
package com.solnero.androidrecorder.data.usecase

class DubbingOrShareUseCase(
    var audioPath: String, var auidoLength: Long,
    var isShare: Boolean
) : UseCase
