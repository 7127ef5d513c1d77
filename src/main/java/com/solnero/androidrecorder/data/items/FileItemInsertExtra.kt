package com.solnero.androidrecorder.data.items

/**
 * @description 录音文件插入额外数据
 */
class FileItemInsertExtra
