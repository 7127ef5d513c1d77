/*
 * Carries no data, so its class is the request, and instances compare by identity.
 */
package com.solnero.androidrecorder.data.usecase

class RequestServerTimeUseCase : UseCase {
}
