package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.LanguageBean
import java.util.Locale

/**
 * 源语言语言选择监听器
 *
 * 处理用户选择源语言（需要识别的语言）的操作，
 * 同时更新ViewModel中的源语言枚举和识别语言编码。
 */
internal class SourceLanguageSelectListener(private val activity: SimultaneousInterpretationActivity) : Function2<Int, LanguageBean, Unit> {
    /**
     * 处理源语言选择事件
     *
     * @param position 选择的位置索引
     * @param bean 语言信息对象，包含选中的语言详情
     */
    override fun invoke(position: Int, bean: LanguageBean) {
        // 更新ViewModel中的源语言枚举
        activity.viewModel.setSourceLanguage(bean.enLanguageCode)
        // 将语言代码转换为识别所需的枚举并保存
        activity.viewModel.setSourceRecognizeLanguage(EnRecognizeLanguage.toEnum(bean.fanyiCode.uppercase(Locale.ROOT)))
    }
}
