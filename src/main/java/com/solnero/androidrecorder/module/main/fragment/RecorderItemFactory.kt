/*
 * A zero-argument factory that builds a new FolderBatchDeleteModel on every call.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.files.FolderBatchDeleteModel

internal object RecorderItemFactory : Function0<FolderBatchDeleteModel> {
    override fun invoke() = FolderBatchDeleteModel()
}
