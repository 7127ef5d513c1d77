/*
 * Carries one message string, and data-class equality and hashing follow that string.
 */
package com.solnero.androidrecorder.data.usecase

data class TranslateUseCase(val message: String) : UseCase {
}
