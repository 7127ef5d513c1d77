package com.solnero.androidrecorder.data.usecase

import scan.ScanFileBean

/**
 * 导入全部音频 mutableList 选中导入文件 mSavePath 保存目录
 */
data class AllAudioImportUseCase(
    val mutableList: MutableList<ScanFileBean>,
    val mSavePath: String?
) :
    UseCase
