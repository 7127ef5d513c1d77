/*
 * Bundles a start index, hanzi, extra text, a Pinyin list and a mutable replaceAll flag.
 */
package com.solnero.androidrecorder.module.record.activity

data class SelectPinyin(
    val startIndex: Int,
    val hanzi: String,
    val extra: String,
    val pinyin: ArrayList<Pinyin>,
    var replaceAll: Boolean
)
