/*
 * Builds a TranslateDM from a QuickTranslateResponse by copying only its fromLang into
 * langCodeDetect.
 */
package translate

import com.solnero.androidrecorder.feature.tanslate.data.model.network.response.QuickTranslateResponse
import com.solnero.androidrecorder.feature.tanslate.domain.model.TranslateDM

class TranslateMapper {
    fun toTranslateDM(quickTranslateResponse: QuickTranslateResponse) = TranslateDM(
        langCodeDetect = quickTranslateResponse.fromLang
    )
}
