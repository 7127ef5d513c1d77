/*
 * Data-class UseCase holding one mutable AudioFileSelectActivity.AudioFileSelectType value, which
 * decides equality.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity

data class AudioFileTypeUseCase(var audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType) :
    UseCase
