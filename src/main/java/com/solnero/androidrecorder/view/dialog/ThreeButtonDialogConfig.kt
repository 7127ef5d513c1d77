package com.solnero.androidrecorder.view.dialog

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/**
 * What ThreeButtonDialog shows: the tip line (a string id) and a string array whose first three
 * items label the three buttons.
 */
data class ThreeButtonDialogConfig(@StringRes val tip: Int, @ArrayRes val arrayId: Int)
