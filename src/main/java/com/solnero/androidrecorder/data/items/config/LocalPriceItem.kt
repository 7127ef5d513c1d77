package com.solnero.androidrecorder.data.items.config

import com.solnero.androidrecorder.data.enums.EnVipType

/**
 * 本地本接口返回产品ID相匹配的价格实体
 */
data class LocalPriceItem(
    val payId: EnVipType,
    val payKey: String,
    val payPrice: Float,
    val priceValue1: Float,
    val priceValue2: Float
)
