/*
 * Factory lambda returning a fresh FullScreenContentDialog instance each time it is called.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.solnero.androidrecorder.module.record.activity.FullScreenContentDialog

internal val fullScreenDialogFactory: () -> FullScreenContentDialog = { FullScreenContentDialog() }
