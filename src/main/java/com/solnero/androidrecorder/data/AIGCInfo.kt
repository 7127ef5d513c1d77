/*
 * Holds content-labelling fields with fixed defaults. generate() fills the producer, propagator
 * and propagate ids with one shared random UUID.
 */
package com.solnero.androidrecorder.data

import java.util.UUID

data class AIGCInfo(
    val isopen: Int = 1,
    val label: String = "2",
    val contentproducer: String = "acmedocwebui",
    val produceid: String = "",
    val contentpropagator: String = "",
    val propagateid: String
) {
    companion object {
        fun generate(): AIGCInfo {
            val uuid = UUID.randomUUID().toString()
            return AIGCInfo(
                produceid = uuid,
                contentpropagator = uuid,
                propagateid = uuid
            )
        }
    }
}
