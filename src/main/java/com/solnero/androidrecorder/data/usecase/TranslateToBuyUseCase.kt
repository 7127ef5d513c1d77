/*
 * Carries one Int type value, and as a plain class it compares by identity.
 */
package com.solnero.androidrecorder.data.usecase

class TranslateToBuyUseCase(val type: Int) : UseCase {
}
