/*
 * Carries a title, a URL and an integer type, zero by default, as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase

class WebViewUseCase(var title: String, var url: String, var type: Int = 0) : UseCase {
}
