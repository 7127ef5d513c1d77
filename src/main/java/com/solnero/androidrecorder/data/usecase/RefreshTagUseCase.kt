/*
 * Carries a read-only MarkTag list, and data-class equality compares its elements.
 */
package com.solnero.androidrecorder.data.usecase

import app.subtitle.span.MarkTag

data class RefreshTagUseCase(val tagList: List<MarkTag>) : UseCase
