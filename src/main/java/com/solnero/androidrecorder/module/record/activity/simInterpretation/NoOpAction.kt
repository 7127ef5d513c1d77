/*
 * Shared action that does nothing, for callers requiring a callback.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

internal val NO_OP_ACTION: () -> Unit = {}
