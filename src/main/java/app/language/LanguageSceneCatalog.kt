package app.language

import com.solnero.androidrecorder.network.beans.local.AliLanguageBean
import com.solnero.androidrecorder.network.beans.local.AliLanguageCategoryBean
import com.solnero.androidrecorder.network.beans.local.AliSceneBean

/**
 * The real-time recognition scenes, each with its language categories and languages. Slot 0 is
 * the common (general) scene; the scene dialog may replace it with the saved one.
 */
class LanguageSceneCatalog {

    val scenes: MutableList<AliSceneBean> = mutableListOf(createCommonLanguageScene())

    /** The general scene: one common category holding the default language. */
    fun createCommonLanguageScene(): AliSceneBean {
        val common = AliLanguageCategoryBean(COMMON_CATEGORY, mutableListOf(getDefaultLanguageBean()))
        return AliSceneBean(GENERAL_SCENE, mutableListOf(common))
    }

    /** The scene with this title id; the first scene when none has it. */
    fun findScene(titleId: String?): AliSceneBean {
        return scenes.firstOrNull { it.titleId == titleId } ?: scenes[0]
    }

    /** The category with this text id in the scene of sceneTitleId; that scene's first otherwise. */
    fun findCategory(sceneTitleId: String?, textId: String?): AliLanguageCategoryBean {
        val list = findScene(sceneTitleId).list
        return list.firstOrNull { it.textId == textId } ?: list[0]
    }

    companion object {
        const val GENERAL_SCENE = "scene_general"
        const val COMMON_CATEGORY = "category_common_language"

        /** The language used before the user picks one (AliLanguageConfig's default). */
        @JvmStatic
        fun getDefaultLanguageBean(): AliLanguageBean = AliLanguageConfig.getAliLanguage()
    }
}
