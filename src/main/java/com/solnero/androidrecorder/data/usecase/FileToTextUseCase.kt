/*
 * Carries a text string as a UseCase, so two instances with equal content compare equal.
 */
package com.solnero.androidrecorder.data.usecase

data class FileToTextUseCase(val content: String) : UseCase
