/*
 * Converts a translation domain model into its UI model, carrying over only the detected language
 * code.
 */
package app.translate.mapper

import com.solnero.androidrecorder.feature.tanslate.domain.model.TranslateDM
import com.solnero.androidrecorder.feature.tanslate.ui.model.TranslateUM

class TranslateUmMapper {

    fun toUiModel(translateDM: TranslateDM): TranslateUM {
        return TranslateUM(
            langCodeDetect = translateDM.langCodeDetect,
        )
    }
}
