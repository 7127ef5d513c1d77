/*
 * Carries no data, so the UseCase type itself is the whole message.
 */
package com.solnero.androidrecorder.data.usecase

class RefreshAliTokenUseCase : UseCase {
}
