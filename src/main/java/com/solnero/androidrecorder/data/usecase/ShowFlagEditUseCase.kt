/*
 * Carries one string, and two instances are equal when their content matches.
 */
package com.solnero.androidrecorder.data.usecase

data class ShowFlagEditUseCase(val content: String) : UseCase
