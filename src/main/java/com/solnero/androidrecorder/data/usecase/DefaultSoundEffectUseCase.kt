/*
 * UseCase grouping mutable position, speed, tone and MusicFilterType values.
 */
package com.solnero.androidrecorder.data.usecase

import com.alvaza.models.MusicFilterType

class DefaultSoundEffectUseCase(
    var position: Int,
    var speed: Float,
    var tone: Int,
    var type: MusicFilterType
) : UseCase
