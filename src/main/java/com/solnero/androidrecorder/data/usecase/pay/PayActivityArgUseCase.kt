/*
 * Immutable holder of three cashier strings, an EnBuySourcePage and a shortcut-launch flag; it
 * implements Serializable, not UseCase, so it can travel where Java serialization is needed.
 */
package com.solnero.androidrecorder.data.usecase.pay

import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import java.io.Serializable

class PayActivityArgUseCase(
    val hdCashierTitle: String,
    val hdCashierName: String,
    val hdSubItem: String,
    /**
     * 来源
     */
    val sourcePage: EnBuySourcePage,
    /**
     * 是否是从快捷方式来的启动
     */
    val fromShotCut: Boolean
) : Serializable
