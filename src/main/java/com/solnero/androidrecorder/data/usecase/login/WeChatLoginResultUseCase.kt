/*
 * Carries a success flag and a non-null error string as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase.login

import com.solnero.androidrecorder.data.usecase.UseCase

class WeChatLoginResultUseCase(val success: Boolean, val error: String) : UseCase {
}
