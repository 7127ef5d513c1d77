/*
 * Wraps one RecognizeLanguageCategory bean as a UseCase and adds no behavior.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageCategory

class RecognizeCategorySetUseCase(val bean: RecognizeLanguageCategory) : UseCase {
}
