package com.solnero.androidrecorder.data.usecase

/**
 * 语音定制弹窗
 */
class VoiceDialogUseCase : UseCase
