package com.solnero.androidrecorder.network.beans.translate

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.UseCase

/** State change of a file's server task (type e.g. "shibie"), posted on the use-case bus. */
class TaskStatusUpdateBean(
    val bean: FileExtItem,
    val type: String,
    val state: String,
    val result: String,
) : UseCase
