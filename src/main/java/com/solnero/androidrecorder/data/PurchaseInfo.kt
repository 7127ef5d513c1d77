package com.solnero.androidrecorder.data

// 定义数据类来表示购买信息
data class PurchaseInfo(
    val avatar: Int,
    val userName: String,
    val timeAgo: String,
    val product: String
)
