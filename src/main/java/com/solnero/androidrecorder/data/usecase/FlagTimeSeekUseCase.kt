/*
 * Carries a Float time value as a UseCase, so instances with equal times compare equal.
 */
package com.solnero.androidrecorder.data.usecase

data class FlagTimeSeekUseCase(val time: Float) : UseCase
