/*
 * Declares an enum that has no constants, so it has no values.
 */
package com.solnero.androidrecorder.function.statistics.shence

enum class FWType
