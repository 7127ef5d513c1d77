package com.solnero.androidrecorder.data.usecase

/**
 * 文件夹进入
 */
data class FileSearchEnterUseCase(val folderName: String?) : UseCase
