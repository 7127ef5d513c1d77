/*
 * Carries only a success flag as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase.login

import com.solnero.androidrecorder.data.usecase.UseCase

class LoginResultUseCase(val success: Boolean) : UseCase
