/*
 * Serializable category of voice members with a hot flag that defaults to 0.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class ClassifyVoiceMember(
    val classify: String,    // "医药健康",
    val list: List<VoiceMember>,
    var is_hot: Int = 0
) : Serializable
