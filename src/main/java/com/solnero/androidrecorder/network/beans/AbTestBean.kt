/*
 * Holds an A/B test group and version code, defaulting to "A" and 0.
 */
package com.solnero.androidrecorder.network.beans

data class AbTestBean(
    var test_type: String = "A",
    var versionCode: Int = 0
)
