/*
 * Carries an integer login status as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase.request

import com.solnero.androidrecorder.data.usecase.UseCase

class RefreshLoginStatusUseCase(val loginStatus: Int) : UseCase {

}
