package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.LanguageBean
import java.util.Locale

/**
 * 目标语言选择监听器
 *
 * 处理用户选择目标语言（翻译成的语言）的操作，
 * 同时更新ViewModel中的目标语言枚举和翻译语言编码。
 */
internal class TargetLanguageSelectListener(private val activity: SimultaneousInterpretationActivity) : Function2<Int, LanguageBean, Unit> {
    /**
     * 处理目标语言选择事件
     *
     * @param position 选择的位置索引
     * @param info 语言信息对象，包含选中的语言详情
     */
    override fun invoke(position: Int, info: LanguageBean) {
        // 更新ViewModel中的目标语言枚举
        activity.viewModel.setTargetLanguage(info.enLanguageCode)
        // 将语言代码转换为翻译所需的枚举并保存
        activity.viewModel.setTargetRecognizeLanguage(EnRecognizeLanguage.toEnum(info.fanyiCode.uppercase(Locale.ROOT)))
    }

}
