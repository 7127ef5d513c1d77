/*
 * Carries one Int in enTranslateSet, and as a plain class it compares by identity.
 */
package com.solnero.androidrecorder.data.usecase

class TranslateDialogUseCase(val enTranslateSet: Int) : UseCase {
}
