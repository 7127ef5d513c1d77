/*
 * Carries a single integer result code as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase.pay

import com.solnero.androidrecorder.data.usecase.UseCase

class WeChatPayResultUseCase(val code: Int) : UseCase
