/*
 * Carries no fields, so the class itself is the whole message.
 */
package com.solnero.androidrecorder.data.usecase

class TranslateLastChangeDialogUseCase : UseCase {
}
