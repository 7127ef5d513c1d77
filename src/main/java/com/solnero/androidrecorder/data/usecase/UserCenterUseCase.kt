/*
 * Carries a single integer item flag as a UseCase instance.
 */
package com.solnero.androidrecorder.data.usecase

class UserCenterUseCase(val itemFlag: Int) : UseCase
