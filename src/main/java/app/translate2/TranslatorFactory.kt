package app.translate2

import android.content.Context
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import app.translate4.OfflineTranslatorManager
import app.translate3.TranslateRepository

/**
 * 翻译器工厂
 * 负责创建和配置翻译器实例及相关组件
 */
object TranslatorFactory {
    /**
     * 创建离线翻译管理器实例
     */
    fun createOfflineTranslator(context: Context): OfflineTranslatorManager =
        OfflineTranslatorManager.getInstance(context)

    /**
     * 创建语言转换工具
     */
    fun createCountryPicker(): LanguageDisplayHelper =
        LanguageDisplayHelper()

    /**
     * 创建翻译器实例
     */
    fun createTranslator(
        offlineManager: OfflineTranslatorManager,
        translateRepository: TranslateRepository,
        languageConverter: LanguageDisplayHelper
    ): Translator = Translator(
        offlineTranslator = offlineManager,
        translateRepository = translateRepository,
        languageConverter = languageConverter
    )
}
