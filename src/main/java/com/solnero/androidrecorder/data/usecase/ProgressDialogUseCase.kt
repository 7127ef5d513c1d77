/*
 * Mutable value object that describes one progress dialog and is passed around as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.enums.EnDialogOperate

data class ProgressDialogUseCase(
    val dialogType: Int,
    var title:String,
    var content:String,
    var contentId:Int,
    var progress:Float,
    var autoCrease: Boolean,
    var max: Int,
    var showCancelBtn: Boolean,
    var source:String,
    @EnDialogOperate var operate: Int,
) : UseCase{
    /**
     * Defaults to empty texts, zero progress, max 100, no cancel button and operate 0.
     */
    constructor(dialogType: Int, source: String):this(dialogType,"","",0,0f,false,100,false,source,0)
}
