/*
 * Carries an EnResultType and a non-null, reassignable AppException together as a UseCase, so each
 * instance holds an exception.
 */
package com.solnero.androidrecorder.data.usecase.login

import app.error.AppException
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.UseCase

class LoginModelResultUseCase(val type: EnResultType, var execption: AppException) : UseCase {
}
