package com.solnero.androidrecorder.view.dialog.country

import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.data.enums.EnTranslateServer

/**
 * Maps a language of the country picker to the fast-translate target: its short translation code
 * (LanguageDisplayHelper.getTranslateCode) and the engine tag, CORE1 for languages the Alibaba
 * engine serves, CORE2 for the rest (Microsoft). Written from its callers, the TranslateRepositories.
 */
class CountryLanguageMapper {

    private val helper = LanguageDisplayHelper()

    fun toLanguageItem(country: EnLanguageCountry): FastTranslateArg {
        val core = if (helper.getTranslateServer(country) == EnTranslateServer.ALIBABA) CoreType.CORE1 else CoreType.CORE2
        return FastTranslateArg(helper.getTranslateCode(country), core.value)
    }
}
