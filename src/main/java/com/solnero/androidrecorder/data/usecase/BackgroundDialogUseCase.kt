package com.solnero.androidrecorder.data.usecase

/**
 * 后台启动dialog
 */
class BackgroundDialogUseCase : UseCase
