package com.solnero.androidrecorder.data.usecase

/**
 * @desc   : mediaPlayer控制
 */
data class PlayerUseCase(
    val state: Int,
    val process: Float
) : UseCase
