package com.solnero.androidrecorder.data.usecase.importAudio

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * 外部导入音频和视频的广播接收者的信息传递
 * @param filePath 文件路径
 * @param fileType 文件类型
 * @param code 导入的状态码
 * @param isCache  这个文件是否是缓存文件
 */
class ExtAudioImportReceiverUseCase(
    val filePath: String,
    val fileType: EnImportFileType,
    val code: ExtAudioImportReceiverCode,
    var isCache: Boolean
) : UseCase
