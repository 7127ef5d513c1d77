/*
 * Carries only an Int type as a UseCase, so equal types compare equal.
 */
package com.solnero.androidrecorder.data.usecase

data class LogUseCase(val type: Int) : UseCase
