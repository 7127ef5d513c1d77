/*
 * Pairs a LoginType with the destActivityName string as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase.login

import app.auth.LoginType
import com.solnero.androidrecorder.data.usecase.UseCase

class OneKeyOperateUseCase(val type: LoginType, val destActivityName: String) : UseCase
