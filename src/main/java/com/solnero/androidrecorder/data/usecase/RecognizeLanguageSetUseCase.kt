/*
 * Wraps one RecognizeLanguageBean as a UseCase and adds no behavior.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean

class RecognizeLanguageSetUseCase(val bean: RecognizeLanguageBean) : UseCase {
}
